/*
 * Mutable boxed level, score and star count, each null until set; toString embeds them among
 * constant placeholder fields.
 */
package com.lorrolix.match3.core.entity;

public final class LevelData {
	/**
	 * 关卡
	 */
	public Integer level;
	/**
	 * 得分
	 */
	public Integer score;
	/**
	 * 星星数
	 */
	public Integer starNum;

	@Override
	public final String toString() {
		return "LevelData [id=null, userId=null, level=" + level + ", score=" + score + ", starNum=" + starNum
				+ ", coin=null, firstTime=false]";
	}
	
}
