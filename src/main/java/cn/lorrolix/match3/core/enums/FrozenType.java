/*
 * Maps the four frozen levels to one-letter codes f to i and image paths, with lookup by code.
 */
package cn.lorrolix.match3.core.enums;

/**
 * 
 * @描述: 冻结类型。
 */
public enum FrozenType {
	frozen("f", "element/frozen"),
	frozen2("g", "element/frozen2"),
	frozen3("h", "element/frozen3"),
	frozen4("i", "element/frozen4");

	public String code;
	public String imageName;
	
	FrozenType(String code, String imageName) {
		this.code = code;
		this.imageName = imageName;
	}
	
	/**
	 * code must not be null, since code.equals is called on it; an unknown code returns null.
	 */
	public static FrozenType getFrozenType(String code) {
		for (FrozenType frozenType : FrozenType.values()) {
			if (code.equals(frozenType.code)) {
				return frozenType;
			}
		}
		return null;
	}
}
