/*
 * Two lock overlay levels with codes and images, found by code through getLockType.
 */
package com.lorrolix.match3.core.enums;

/** 锁的编码 */
public enum LockType {
	// 锁1-2
	lock("j","element/lock"),
	lock2("k","element/lock2");
	
	public String code;
	public String imageName;
	
	private LockType(String code,String imageName){
		this.code = code;
		this.imageName = imageName;
	}
	
	/**
	 * A null code throws here because equals runs on the argument. An unknown code returns null.
	 */
	public static LockType getLockType(String code){
		for(LockType ft : values()){
			if(code.equals(ft.code)){
				return ft;
			}
		}
		return null;
	}
	
}
