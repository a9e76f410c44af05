/*
 * Magic ball kinds, each with a lookup code and a name. Codes are single letters a to e, z1 to z4
 * for the four diagonal directions, and for bigCross, clear and xCross the code equals the name.
 */
package cn.lorrolix.match3.core.enums;

/**
 * 
 * @描述: 魔法球类型。
 */
public enum MagicType {
	/**
	 * 横向魔法球
	 */
	horizontal("a", "horizontal"),
	
	/**
	 * 竖向魔法球
	 */
	vertical("b", "vertical"),
	
	/**
	 * 十字魔法球
	 */
	cross("c", "cross"),

	/**
	 * 魔法球
	 */
	grid("d", "grid"),

	/**
	 * 魔法球
	 */
	same("e", "same"),

	/**
	 * 公字魔法球
	 */
	bigCross("bigCross", "bigCross"),

	/**
	 * 清球魔法球
	 */
	clear("clear", "clear"),
	
	/**
	 * X的十字魔法球
	 */
	xCross("xCross", "xCross"),
	
	/**
	 * 左上方向魔法球
	 */
	directLT("z1", "directLT"),
	
	/**
	 * 右上方向魔法球
	 */
	directRT("z2", "directRT"),
	
	/**
	 * 左下方向魔法球
	 */
	directLB("z3", "directLB"),
	
	/**
	 * 右下方向魔法球
	 */
	directRB("z4", "directRB");
	
	public String code;
	public String name;
	
	MagicType(String code, String name) {
		this.code = code;
		this.name = name;
	}
	
	/**
	 * Linear, case-sensitive scan. A null argument throws because code.equals is called on it, and
	 * an unknown code returns null; for example, "z3" → directLB.
	 */
	public static MagicType getMaigcType(String code) {
		for (MagicType maigcType : MagicType.values()) {
			if (code.equals(maigcType.code)) {
				return maigcType;
			}
		}
		return null;
	}
	
}
