/*
 * Holds the full configuration of one level as a serializable value object: board size, move
 * count, weights for spawning elements, bombs, ghosts and transformers, columns kept free of items
 * or bombs, star score thresholds, drop direction, sequence data and the pass condition. Per-cell
 * data lives in dataMap, keyed by board coordinate, and each cell holds a map from layer name to a
 * string value. getContext, getLayerValue and hasLayer read that data by x, y and layer name.
 * Nothing here is computed or validated: fields are filled through setters and read back through
 * getters that return the stored objects themselves, not copies.
 */
package cn.lorrolix.match3.core.entity;

import com.badlogic.gdx.math.GridPoint2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @描述: 关卡定义。
 */
public class LevelDataDefinition implements Serializable{
	/**
	 * Explicit serialization version, so serialized instances can still be read after compatible
	 * field changes; it must change when a change breaks that compatibility.
	 */
	private static final long serialVersionUID = 1L;
	private int level;
	private int movePoints;
	private int spawnChance;//下落新的元素的几率。
	private int sizeX;
	private int sizeY;
	/**
	 * Starts as an empty map, so this getter does not return null unless the setter is given null.
	 * The same holds for otherElementChance, dataMap, ghostGemPreferenceChance and
	 * transformerChance.
	 */
	private Map<String, Integer> elementChance = new HashMap<String, Integer>();		//元素分布
	private Map<String, Integer> otherElementChance = new HashMap<String, Integer>();	//其它元素分布
	/**
	 * Cell data: the key is the board coordinate and the value maps a layer name to that cell's
	 * string. Lookups build a fresh GridPoint2 as the key, which works because libGDX GridPoint2
	 * compares and hashes by x and y.
	 */
	private Map<GridPoint2, Map<String, String>> dataMap = new HashMap<GridPoint2, Map<String, String>>();
	private PassCondition passCondition;
	/**
	 * Unlike the maps above, the lists, starScores, seqsData, seqsList, dropDirect and
	 * passCondition start as null and stay null until their setters run.
	 */
	private List<String> layerNames;
	private int dynamicChance;//动态元素分布总几率。
	private int itemMin;
	private int itemMax;
	private List<Integer> noItemColumns;
	private List<Integer> noBombColumns;
	private int bombSpawnChance;
	private int bombMinNumber;
	private int bombMaxNumber;
	private int bombMinAmount;
	private int bombMaxAmount;
	private int preAddMoves;
	private int ghostMinNumber;
	private int ghostMaxNumber;
	private int ghostSpawnChance;
	private int ghostsTotalNumberLocal;
	private int ghostTotalNumber;
	private Map<String, Integer> ghostGemPreferenceChance=new HashMap<String, Integer>();
	private int[] starScores;
	/**
	 * Per-cell lists of sequence entries, held apart from the flat seqsList below; nothing in this
	 * class keeps the two consistent.
	 */
	private Map<GridPoint2, List<Map<String, String>>> seqsData;
	private List<Map<String, String>> seqsList;
	private String dropDirect;
	private Map<String, Integer> transformerChance = new HashMap<String, Integer>();//变形构造器
	private boolean dailyChallenge; //每日挑战
	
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
	 * Returns the whole layer map of cell (x, y), or null when that coordinate has no entry. The
	 * map returned is the stored one, so editing it changes this level.
	 */
	public Map<String, String> getContext(int x, int y) {
		return dataMap.get(new GridPoint2(x, y));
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
	/**
	 * Looks up the cell first and then the layer within it. Null comes back both when the cell is
	 * absent and when the cell lacks that layer, so callers cannot tell the two apart. Example:
	 * with only (2,3) → {"L1":"v"} stored, getLayerValue(2,3,"L1") gives "v", while
	 * getLayerValue(4,4,"L1") and getLayerValue(2,3,"L2") both give null.
	 */
	public String getLayerValue(int x, int y, String layerName) {
		Map<String, String> context = dataMap.get(new GridPoint2(x, y));
		if (context != null) {
			return context.get(layerName);
		}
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
	/**
	 * Returns the stored array itself, so writing into it alters this level's thresholds.
	 */
	public int[] getStarScores() {
		return starScores;
	}
	public Map<String, Integer> getTransformerChance() {
		return transformerChance;
	}
	/**
	 * Requires setLayerNames to have been called with a non-null list; while layerNames is null,
	 * this throws NullPointerException. Matching uses String.equals through List.contains.
	 */
	public boolean hasLayer(String layerName) {
		return layerNames.contains(layerName);
	}
	public boolean isDailyChallenge() {
		return dailyChallenge;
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
	 * Replaces the map wholesale, and getContext and getLayerValue read whatever map is set here.
	 * Passing null makes both of them throw.
	 */
	public void setDataMap(Map<GridPoint2, Map<String, String>> dataMap) {
		this.dataMap = dataMap;
	}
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
	/**
	 * Keeps a reference to the caller's array, so later changes by the caller show up here.
	 */
	public void setStarScores(int[] starScores) {
		this.starScores = starScores;
	}
	public void setTransformerChance(Map<String, Integer> transformerChance) {
		this.transformerChance = transformerChance;
	}
	
}
