/*
 * Map pieces hidden under tiles, each with a code and an image. getUnderObjectType finds one by
 * code.
 */
package com.lorrolix.match3.core.enums;

public enum UnderObjectType {
	map1("map1","element/map1"),
	map2("map2","element/map2"),
	map3("map3","element/map3");
	
	public String code;
	public String imageName;
	
	private UnderObjectType(String code,String imageName){
		this.code = code;
		this.imageName = imageName;
	}
	
	/**
	 * Returns null for an unknown code. A null code is also tolerated, because equals runs on each
	 * constant's code.
	 */
	public static UnderObjectType getUnderObjectType(String code){
		for(UnderObjectType uot : values()){
			if(uot.code.equals(code)){
				return uot;
			}
		}
		return null;
	}
	
	
}
