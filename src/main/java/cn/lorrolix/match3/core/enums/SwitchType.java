/*
 * Two switch states, closed (n) and open (o), each with an image path, plus a lookup by code.
 */
package cn.lorrolix.match3.core.enums;

/**
 * 
 * @描述: 开关类型
 */
public enum SwitchType {
	close("n", "element/switchClose"),
	open("o", "element/switchOpen");
	
	public String code;
	public String imageName;
	
	SwitchType(String code, String imageName) {
		this.code = code;
		this.imageName = imageName;
	}
	
	/**
	 * Calls equals on the constant's code rather than the argument, so a null code returns null
	 * instead of throwing.
	 */
	public static SwitchType getSwitchType(String code) {
		for (SwitchType switchType : SwitchType.values()) {
			if (switchType.code.equals(code)) {
				return switchType;
			}
		}
		return null;
	}
	
}
