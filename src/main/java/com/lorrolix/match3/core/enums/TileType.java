/*
 * Ice tile strengths plus a generated tile. tile1 needs 1 clearing pass, tile2 needs 2, tile3
 * needs 3 and tileGen needs 1. There is no lookup by code.
 */
package com.lorrolix.match3.core.enums;

/** 地砖类型 */
public enum TileType {
	tile1("tile1","element/tileIce1",1),
	tile2("tile2","element/tileIce2",2),
	tile3("tile3","element/tileIce3",3),
	tileGen("tileGen","element/genTile",1); //generate tile

	//编码 
	public String code;
	
	//图片名
	public String imageName;
	
	//一组消除执行几次才可以爆炸
	public int needExplodeTimes;
	
	private TileType(String code,String imageName,int needExplodeTimes){
		this.code = code;
		this.imageName = imageName;
		this.needExplodeTimes = needExplodeTimes;
	}
	
	
}
