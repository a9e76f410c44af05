/*
 * Serializable set of one level's settings: board size, move counts, star thresholds, pass
 * condition, spawn chances, item, bomb and ghost limits, per-cell layer data and sequence data.
 * Each field has a matching getter and setter with no validation. Getters for collections and
 * arrays return the stored objects themselves, so changes callers make alter this definition.
 * Per-cell maps are keyed by GridPoint2 built as (row, column), so x holds the row and y the
 * column in both dataMap and seqsData.
 */
package com.lorrolix.match3.core.entity;

import com.badlogic.gdx.math.GridPoint2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于定义关卡数据.
 *
 */
public class LevelDataDefinition implements Serializable{
	/**
	 * Fixed so Java serialization compares against 1 instead of a value computed from the class
	 * shape.
	 */
	private static final long serialVersionUID = 1L;
	private int level;//关卡号
	private int movePoints;//步数
	private int preAddMoves;//多加步数
	/**
	 * Stored and returned as the same array; nothing here checks its length or ordering.
	 */
	private int[] starScores; //星级分数值
	/**
	 * Null until setPassCondition runs; getPassCondition returns it as stored.
	 */
	private PassCondition passCondition;
	
	/**
	 * Starts empty, but the setter can swap in any map, including null.
	 */
	private Map<String,Integer> elementChance = new HashMap<String,Integer>();//定义一些元素以特定几率生成
	private Map<String,Integer> otherElementChance = new HashMap<String,Integer>();//定义另一些元素以特定几率生成
	/**
	 * Outer key is GridPoint2(row, column); the inner map gives each layer name's value for that
	 * cell.
	 */
	private Map<GridPoint2,Map<String,String>> dataMap = new HashMap<GridPoint2,Map<String,String>>();
	
	/**
	 * Board dimensions stored as given; nothing here checks them against the row and column keys
	 * in dataMap.
	 */
	private int sizeX;
	private int sizeY;
	
	/**
	 * Both lists stay null until their setters run, unlike the chance maps, which start empty.
	 */
	private List<Integer> noItemColumns;//不生成道具列
	private List<Integer> noBombColumns;//不生成炸弹列
	
	private int itemMin;//道具最少数
	private int itemMax;//道具最多数
	
	private int bombMinNumber;//生成炸弹个数
	private int bombMaxNumber;
	private int bombMinAmount;//炸弹最少数量
	private int bombMaxAmount;//炸弹最多数量
	
	/**
	 * Separate from ghostTotalNumber below; each has its own accessors, and nothing here relates
	 * them.
	 */
	private int ghostsTotalNumberLocal;//幽灵总数
	private int ghostMinNumber;//幽灵最少出现数
	private int ghostMaxNumber;//幽灵最多出现数
	
	private int ghostTotalNumber;
	private int bombSpawnChance;//炸弹生成机率
	private int ghostSpawnChance;//幽灵出现机率
	private int spawnChance;//生成机率
	
	private int dynamicChance;//动态元素几率
	
	/**
	 * Starts empty like the other chance maps; keys are strings, values are integers, and no total
	 * is enforced.
	 */
	private Map<String,Integer> ghostGemPreferenceChance = new HashMap<String,Integer>();//幽灵宝石类型几率分布
	private Map<String,Integer> transformerChance = new HashMap<String,Integer>();
	
	/**
	 * Null until setLayerNames runs; hasLayer requires it to be set.
	 */
	private List<String> layerNames;//层
	
	private List<Map<String,String>> seqsList;//序列的几种值数组
	/**
	 * Keys are built the same way as dataMap's; each list holds maps of the same type as the
	 * seqsList entries, but the two are set separately.
	 */
	private Map<GridPoint2,List<Map<String,String>>> seqsData;//序列配置数据
	
	private String dropDirect;//掉落方向
	
	/**
	 * Both flags default to false until set.
	 */
	private boolean dailyChallenge;
	private boolean unlimitedLife;
	
	public int getBombMaxAmount() {
		return bombMaxAmount;
	}
	public int getBombMaxNumber() {
		return bombMaxNumber;
	}
	public int getBombMinAmount() {
		return bombMinAmount;
	}
	public int getBombMinNumber() {
		return bombMinNumber;
	}
	public int getBombSpawnChance() {
		return bombSpawnChance;
	}
	/**
	 * A new GridPoint2 finds the stored entry because GridPoint2 equality compares x and y; an
	 * empty cell returns null, and the map returned is the live one.
	 */
	public Map<String, String> getContext(int row, int column) {
		return dataMap.get(new GridPoint2(row, column));
	}
	public Map<GridPoint2, Map<String, String>> getDataMap() {
		return dataMap;
	}
	
	public String getDropDirect() {
		return dropDirect;
	}
	public int getDynamicChance() {
		return dynamicChance;
	}
	public Map<String, Integer> getElementChance() {
		return elementChance;
	}
	public Map<String, Integer> getGhostGemPreferenceChance() {
		return ghostGemPreferenceChance;
	}
	public int getGhostMaxNumber() {
		return ghostMaxNumber;
	}
	public int getGhostMinNumber() {
		return ghostMinNumber;
	}
	public int getGhostSpawnChance() {
		return ghostSpawnChance;
	}
	public int getGhostTotalNumber() {
		return ghostTotalNumber;
	}
	public int getGhostsTotalNumberLocal() {
		return ghostsTotalNumberLocal;
	}
	public int getItemMax() {
		return itemMax;
	}
	public int getItemMin() {
		return itemMin;
	}
	public List<String> getLayerNames() {
		return layerNames;
	}
	
	//根据层取值
	public String getLayerValue(int row,int column,String layerName) {
		// With GridPoint2(2,3) mapped to {a=1}, the call (2,3,"a") returns "1", but (2,4,"a") and
		// (2,3,"b") both return null, so a missing cell and a missing layer look alike.
		Map<String, String> map = dataMap.get(new GridPoint2(row,column));
		if(map!=null)return map.get(layerName);
		return null;
	}
	public int getLevel() {
		return level;
	}
	public int getMovePoints() {
		return movePoints;
	}
	public List<Integer> getNoBombColumns() {
		return noBombColumns;
	}
	public List<Integer> getNoItemColumns() {
		return noItemColumns;
	}
	
	public Map<String, Integer> getOtherElementChance() {
		return otherElementChance;
	}
	
	public PassCondition getPassCondition() {
		return passCondition;
	}
	public int getPreAddMoves() {
		return preAddMoves;
	}
	public Map<GridPoint2, List<Map<String, String>>> getSeqsData() {
		return seqsData;
	}
	public List<Map<String, String>> getSeqsList() {
		return seqsList;
	}
	
	public int getSizeX() {
		return sizeX;
	}
	
	public int getSizeY() {
		return sizeY;
	}
	public int getSpawnChance() {
		return spawnChance;
	}
	
	public int[] getStarScores() {
		return starScores;
	}
	public Map<String, Integer> getTransformerChance() {
		return transformerChance;
	}

	
	/**
	 * Linear String-equals scan of layerNames.
	 */
	public boolean hasLayer(String layerName) {
		return layerNames.contains(layerName);
	}
	public boolean isDailyChallenge() {
		return dailyChallenge;
	}
	public boolean isUnlimitedLife() {
		return unlimitedLife;
	}
	public void setBombMaxAmount(int bombMaxAmount) {
		this.bombMaxAmount = bombMaxAmount;
	}
	public void setBombMaxNumber(int bombMaxNumber) {
		this.bombMaxNumber = bombMaxNumber;
	}
	public void setBombMinAmount(int bombMinAmount) {
		this.bombMinAmount = bombMinAmount;
	}
	public void setBombMinNumber(int bombMinNumber) {
		this.bombMinNumber = bombMinNumber;
	}
	public void setBombSpawnChance(int bombSpawnChance) {
		this.bombSpawnChance = bombSpawnChance;
	}
	public void setDailyChallenge(boolean dailyChallenge) {
		this.dailyChallenge = dailyChallenge;
	}
	/**
	 * Replaces the map that getContext and getLayerValue read; its keys must follow the same
	 * row-then-column GridPoint2 convention.
	 */
	public void setDataMap(Map<GridPoint2, Map<String, String>> dataMap) {
		this.dataMap = dataMap;
	}
	
	/**
	 * Kept as free text; no values are checked here.
	 */
	public void setDropDirect(String dropDirect) {
		this.dropDirect = dropDirect;
	}
	public void setDynamicChance(int dynamicChance) {
		this.dynamicChance = dynamicChance;
	}
	public void setElementChance(Map<String, Integer> elementChance) {
		this.elementChance = elementChance;
	}
	public void setGhostGemPreferenceChance(Map<String, Integer> ghostGemPreferenceChance) {
		this.ghostGemPreferenceChance = ghostGemPreferenceChance;
	}
	public void setGhostMaxNumber(int ghostMaxNumber) {
		this.ghostMaxNumber = ghostMaxNumber;
	}
	public void setGhostMinNumber(int ghostMinNumber) {
		this.ghostMinNumber = ghostMinNumber;
	}
	public void setGhostSpawnChance(int ghostSpawnChance) {
		this.ghostSpawnChance = ghostSpawnChance;
	}
	public void setGhostTotalNumber(int ghostTotalNumber) {
		this.ghostTotalNumber = ghostTotalNumber;
	}
	public void setGhostsTotalNumberLocal(int ghostsTotalNumberLocal) {
		this.ghostsTotalNumberLocal = ghostsTotalNumberLocal;
	}
	public void setItemMax(int itemMax) {
		this.itemMax = itemMax;
	}
	public void setItemMin(int itemMin) {
		this.itemMin = itemMin;
	}
	public void setLayerNames(List<String> layerNames) {
		this.layerNames = layerNames;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setMovePoints(int movePoints) {
		this.movePoints = movePoints;
	}
	public void setNoBombColumns(List<Integer> noBombColumns) {
		this.noBombColumns = noBombColumns;
	}
	public void setNoItemColumns(List<Integer> noItemColumns) {
		this.noItemColumns = noItemColumns;
	}
	public void setOtherElementChance(Map<String, Integer> otherElementChance) {
		this.otherElementChance = otherElementChance;
	}
	public void setPassCondition(PassCondition passCondition) {
		this.passCondition = passCondition;
	}
	public void setPreAddMoves(int preAddMoves) {
		this.preAddMoves = preAddMoves;
	}
	public void setSeqsData(Map<GridPoint2, List<Map<String, String>>> seqsData) {
		this.seqsData = seqsData;
	}
	public void setSeqsList(List<Map<String, String>> seqsList) {
		this.seqsList = seqsList;
	}
	public void setSizeX(int sizeX) {
		this.sizeX = sizeX;
	}
	public void setSizeY(int sizeY) {
		this.sizeY = sizeY;
	}
	public void setSpawnChance(int spawnChance) {
		this.spawnChance = spawnChance;
	}
	public void setStarScores(int[] starScores) {
		this.starScores = starScores;
	}
	public void setTransformerChance(Map<String, Integer> transformerChance) {
		this.transformerChance = transformerChance;
	}
	public void setUnlimitedLife(boolean unlimitedLife) {
		this.unlimitedLife = unlimitedLife;
	}
}
