/*
 * Stores one map as plain serializable data filled through setters: a per-cell table keyed by grid
 * coordinate that maps layer names to string values, map-wide properties, and per-layer data for
 * object and image layers. Cell reads build a new GridPoint2 from x and y, so lookups depend on
 * GridPoint2 comparing equal by coordinates. No constructor assigns a field, so each map must be
 * set before the getters that read it are called.
 */
package com.lorrolix.common.tiledmap;

import com.badlogic.gdx.math.GridPoint2;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 关卡定义
 */
public class TiledMapDefinition implements Serializable {
	private static final long serialVersionUID = 1L;

	private int level;
	private int sizeX;
	private int sizeY;
	private Map<GridPoint2, Map<String, String>> dataMap;
	private Map<String, String> propertyMap;
	private Map<String, Map<String, Object>> objectLayerDataMap;
	private Map<String, Map<String, Object>> imageLayerDataMap;

	private List<String> layerNames;


	/**
	 * Returns null for a cell with no entry, and throws NullPointerException if setDataMap was
	 * never called.
	 */
	public Map<String, String> getContext(int x, int y) {
		return dataMap.get(new GridPoint2(x, y));
	}

	public Map<GridPoint2, Map<String, String>> getDataMap() {
		return dataMap;
	}

	/**
	 * Scans the keys in order and returns the value under the first key equal to layerName; a null
	 * layerName never matches, so it yields null.
	 */
	public Map<String, Object> getImageLayerData(String layerName) {
		for(String name:imageLayerDataMap.keySet()){
			if (name.equals(layerName)) return imageLayerDataMap.get(name);
		}
		return null;
	}

	public Map<String, Map<String, Object>> getImageLayerDataMap() {
		return imageLayerDataMap;
	}

	public List<String> getLayerNames() {
		return layerNames;
	}
	
	/**
	 * Returns null both when the cell is absent and when the cell lacks that layer.
	 */
	public String getLayerValue(int x, int y, String layerName) {
		Map<String, String> objMap = dataMap.get(new GridPoint2(x, y));
		if (objMap != null) return objMap.get(layerName);
		return null;
	}

	public int getLevel() {
		return level;
	}
	
	public Map<String, Object> getObjectLayerData(String layerName) {
		for(String name:objectLayerDataMap.keySet()){
			if (name.equals(layerName)) return objectLayerDataMap.get(name);
		}
		return null;
	}

	public Map<String, Map<String, Object>> getObjectLayerDataMap() {
		return objectLayerDataMap;
	}

	public Map<String, String> getPropertyMap() {
		return propertyMap;
	}

	public int getSizeX() {
		return sizeX;
	}

	public int getSizeY() {
		return sizeY;
	}

	public void setDataMap(Map<GridPoint2, Map<String, String>> dataMap) {
		this.dataMap = dataMap;
	}

	public void setImageLayerDataMap(Map<String, Map<String, Object>> imageLayerDataMap) {
		this.imageLayerDataMap = imageLayerDataMap;
	}

	public void setLayerNames(List<String> layerNames) {
		this.layerNames = layerNames;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}

	public void setObjectLayerDataMap(Map<String, Map<String, Object>> objectLayerDataMap) {
		this.objectLayerDataMap = objectLayerDataMap;
	}

	public void setPropertyMap(Map<String, String> propertyMap) {
		this.propertyMap = propertyMap;
	}

	public void setSizeX(int sizeX) {
		this.sizeX = sizeX;
	}

	public void setSizeY(int sizeY) {
		this.sizeY = sizeY;
	}

	/**
	 * Leaves the object and image layer maps out of the output.
	 */
	@Override
	public String toString() {
		return "LevelDataDefinition{" +
				"level=" + level +
				", sizeX=" + sizeX +
				", sizeY=" + sizeY +
				", dataMap=" + dataMap +
				", propertyMap=" + propertyMap +
				", layerNames=" + layerNames +
				'}';
	}
}
