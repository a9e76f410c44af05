/*
 * Defines the boosters a player can buy. Each constant carries a lookup code, an image path, a
 * display name, a description, a price and the level at which it unlocks. These values are set
 * when the constant is built, but they stay public and settable, so any caller can read or
 * overwrite them directly.
 */
package com.elnevex.match3.core.enums;

/** 
 * 道具类型
 * 
 */
public enum BoosterType {
	//code,image,name,desc，price
	addMoves("addMoves","commons/boosterAddMoves","Plus 5 Lines","Gives you 5 extra lines.",300,4),
	removeOne("removeOne", "commons/boosterRemoveOne", "Super Shovel ",  "Remove single element.", 300,7),
	bomb("bomb", "commons/boosterBomb","Super Bomb","Remove elements in 3x3 square.", 500,10),
	cross("cross", "commons/boosterCross","Super Lightning","Remove elements on cross.", 600,13);
	;
	
	public String code;
	public String desc;
	public String image;
	public String name;
	public int price;
	/**
	 * Across the constants this value rises by three in declaration order: addMoves 4, removeOne
	 * 7, bomb 10, cross 13.
	 */
	public int unlockedLevel;
	
	/**
	 * The arguments come in the same order as each constant's values: code, image, name, desc,
	 * price, unlockedLevel. This differs from the order the fields are declared, so a new constant
	 * must follow the argument order or its image and text values end up swapped.
	 */
	private BoosterType(String code,String image,String name,String desc,int price,int unlockedLevel) {
		this.code = code;
		this.image = image;
		this.name = name;
		this.desc =desc;
		this.price = price;
		this.unlockedLevel = unlockedLevel;
		
	}

	public String getCode() {
		return code;
	}
	public String getDesc() {
		return desc;
	}
	public String getImage() {
		return image;
	}
	public String getName() {
		return name;
	}
	
	public int getPrice() {
		return price;
	}

	public int getUnlockedLevel() {
		return unlockedLevel;
	}

	/**
	 * Each enum constant is one shared instance, so a setter call changes that booster's value for
	 * every later reader in the running program, not only for the caller.
	 */
	public void setCode(String code) {
		this.code = code;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPrice(int price) {
		this.price = price;
	}

	public void setUnlockedLevel(int unlockedLevel) {
		this.unlockedLevel = unlockedLevel;
	}
}
