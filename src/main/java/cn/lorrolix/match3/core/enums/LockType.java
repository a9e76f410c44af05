/*
 * Two lock kinds with codes j and k and their images, resolvable from a code.
 */
package cn.lorrolix.match3.core.enums;

/**
 * 
 * @描述: 锁定类型
 */
public enum LockType {
	lock("j", "element/lock"),
	lock2("k", "element/lock2");
	
	public String code;
	public String imageName;
	
	LockType(String code, String imageName) {
		this.code = code;
		this.imageName = imageName;
	}
	
	/**
	 * Calls equals on the argument, so a null code throws NullPointerException; a code that
	 * matches nothing returns null.
	 */
	public static LockType getLockType(String code) {
		for (LockType lockType : LockType.values()) {
			if (code.equals(lockType.code)) {
				return lockType;
			}
		}
		return null;
	}
	
}
