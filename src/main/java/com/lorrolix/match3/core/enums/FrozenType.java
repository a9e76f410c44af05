/*
 * Four frozen overlay levels, each with a cell code and an image. getFrozenType looks one up by
 * code.
 */
package com.lorrolix.match3.core.enums;

/** 冰冻物的编码 */
public enum FrozenType {
	// 冰冻1-4
	frozen("f","element/frozen"),
	frozen2("g","element/frozen2"),
	frozen3("h","element/frozen3"),
	frozen4("i","element/frozen4");
	
	public String code;
	public String imageName;
	private FrozenType(String code,String imageName){
		this.code = code;
		this.imageName = imageName;
	}
	
	/**
	 * equals is called on the argument, so a null code throws NullPointerException, while an
	 * unknown code returns null.
	 */
	public static FrozenType getFrozenType(String code){
		for(FrozenType ft : values()){
			if(code.equals(ft.code)){
				return ft;
			}
		}
		return null;
	}
	
}
