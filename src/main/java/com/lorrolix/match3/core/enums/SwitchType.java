/*
 * The two switch states, closed and open, each with a cell code and an image.
 */
package com.lorrolix.match3.core.enums;

public enum SwitchType {
	close("n","element/switchClose"),
	open("o","element/switchOpen");
	
	public String code;
	public String imageName;
	private SwitchType(String code,String imageName){
		this.code = code;
		this.imageName = imageName;
	}
	
	/**
	 * The comparison runs on the constant's code, so a null argument returns null instead of
	 * throwing.
	 */
	public static SwitchType getSwitchType(String code){
		for(SwitchType st : values()){
			if(st.code.equals(code)){
				return st;
			}
		}
		return null;
	}
	
	
	
}
