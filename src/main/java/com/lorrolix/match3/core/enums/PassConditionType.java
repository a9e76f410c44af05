/*
 * Kinds of level goal, each with a type key as written before the colon of a level's target
 * property, and a display text.
 */
package com.lorrolix.match3.core.enums;

/**
 * 过关条件的分类
 */
public enum PassConditionType {
	
	targetScore("score","Reach Target Scores"),
	collectElements("element","Collect Elements"),
	bringDown("down","Get # cups juices"),
	freeBind("bind","Free Bind Elements"),
	findMaps("map","Find all the maps under tiles"),
    sequence("seq"," Finish # tasks in order");
	
	public String type;        //类型
	public String description; //描述

	PassConditionType(String type, String description){
		this.type = type;
		this.description = description;
	}


	/**
	 * This never returns null. An unknown or null key falls back to collectElements, so the target
	 * "A:20" yields collectElements.
	 */
	public static PassConditionType getType(String type){
		for(PassConditionType ct : values()){
			if(ct.type.equals(type)){
				return ct;
			}
		}
		return collectElements;
	}
	
}
