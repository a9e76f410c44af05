/*
 * Reads one level from a tmx map loaded with libGDX TmxMapLoader and exposes its properties, layer
 * names, per-cell type strings and seqs list through the LevelDataLoader overrides. prepare() must
 * run before anything else. It loads the map at filePath, takes width and height from the elements
 * layer, and builds mappingMap from each tileset tile's "type" property. Every later cell read
 * resolves the tile id through mappingMap and throws on an id that has no type.
 */
package com.lorrolix.match3.core.utils;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapLayers;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer.Cell;
import com.badlogic.gdx.maps.tiled.TiledMapTileSet;
import com.badlogic.gdx.maps.tiled.TiledMapTileSets;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 关卡Tmx文件读取器，继承自LevelDataLoader.java
 */

public class LevelDataReader extends LevelDataLoader{

	/**
	 * Replaced on each prepare(), and the previous instance is disposed first.
	 */
	TiledMap map;

	/**
	 * Maps tile id to type string, merged from the elements, magics, numbers and drops tilesets.
	 */
	Map<Integer, String> mappingMap;

	/**
	 * 读取地图的所有属性
	 */
	@Override
	public Map<String, String> initPropertyMap() {
		// Every value is stored through toString, so a numeric property move = 30 arrives as "30".
		Map<String,String> propertyMap = new HashMap<String,String>();

		MapProperties mapProperties = map.getProperties();
		Iterator<String> iterator = mapProperties.getKeys();
		while(iterator.hasNext()){
			String key = iterator.next();
			Object val = mapProperties.get(key);
			propertyMap.put(key, val.toString());
		}

		return propertyMap;
	}

	/**
	 * 读取所有图层名
	 */
	@Override
	public List<String> loadLayerName() {
		List<String> layerNames = new ArrayList<String>();

		MapLayers mapLayers = map.getLayers();
		for(MapLayer ml : mapLayers){
			String mapLayerName = ml.getName();
			layerNames.add(mapLayerName);
		}

		return layerNames;
	}

	// 初始化宽高
	public void initWH() {
		// Requires a tile layer named elements. Its size bounds the scans of every other layer.
		TiledMapTileLayer tlayer = (TiledMapTileLayer)(map.getLayers().get("elements")); // 获取基层
		this.width = tlayer.getWidth();
		this.height = tlayer.getHeight();
	}

	@Override
	public Map<GridPoint2,String> loadLayerDatas(String layerName) {

		Map<GridPoint2,String> rset = new HashMap<GridPoint2,String>();

		Map<Integer,String> mappingMap = this.mappingMap;

		//--------------------------
		TiledMapTileLayer tlayer = (TiledMapTileLayer)(map.getLayers().get(layerName)); // 获取基层
		// A missing layer gives an empty map instead of an error. Empty cells are left out, so
		// only placed tiles get a key.
		if(tlayer != null){
			for(int y=0;y<this.height;y++){
				for(int x=0;x<this.width;x++){
					String cell_str = getCellValue(tlayer,x,y,mappingMap);
					if(cell_str!=null){
						rset.put(new GridPoint2(x, y), cell_str);
					}
				}
			}
		}

		return rset;
	}

	@Override
	public List<Map<String, String>> loadSeqsList() {
		List<Map<String,String>> listData = new ArrayList<Map<String,String>>();

		//------------------------------------
        TiledMapTileLayer tlayer = (TiledMapTileLayer) (map.getLayers().get("seqs")); // 获取基层
        if (tlayer == null) {
            return listData;
        }

		// Scans from the highest y down to 0, going left to right within each row. Each non-empty
		// cell appends one map holding its type under the key "elements".
		for (int y = this.height - 1; y >= 0; y--) {
			for (int x = 0; x < this.width; x++) {
				Cell cell = tlayer.getCell(x, y);
				if (cell == null) {
					continue;
				}
				int id = cell.getTile().getId();
				String type = mappingMap.get(id);
				if(type==null){
					throw new RuntimeException("id = "+id+" not define.");
				}
				Map<String,String> dataMap = new HashMap<String,String>();
				dataMap.put("elements", type);
				listData.add(dataMap);
			}
		}

		return listData;
	}

	@Override
	public String getLevelFilePath() {
		return "map/level_"+ LevelDataLoader.num2Str(level)+".tmx";
	}

	@Override
	public void prepare() {
		// 加载tmx地图
		TmxMapLoader.Parameters params = new TmxMapLoader.Parameters();
		TmxMapLoader mapLoader = new TmxMapLoader();

		//加载tmx文件，获得地图TiledMap对象 map
		if (map != null) {
			map.dispose();
		}
		map = mapLoader.load(filePath, params);

		//初始化tiledMap宽高、标签mappingMap
		initWH();
		mappingMap = loadMappings();
	}

	private String getCellValue(TiledMapTileLayer tlayer,int x,int y,Map<Integer,String> mappingMap){

		if(tlayer==null){
			return null;
		}
		Cell cell = tlayer.getCell(x,y); // 按照tmx里面的坐标
		if(cell == null){
			return null;
		}
		// An id with no mapped type throws IllegalStateException instead of being skipped.
		int id = cell.getTile().getId();
		String type = mappingMap.get(id);

		if (type == null) {
			throw new IllegalStateException("id ="+id+ " not defined!");	
		}
		return type;
	}

	private void loadMapping(TiledMapTileSet tileSet,Map<Integer,String> mappingMap){
		if(tileSet==null) {
			return;
		}
		// Tiles without a "type" property are left out. An id that is already present is
		// overwritten, so the tileset loaded later wins.
		for (TiledMapTile tile : tileSet) {
			Object type = tile.getProperties().get("type");
			if (type != null) {
				mappingMap.put(tile.getId(), type.toString());
			}
		}
	}

	private Map<Integer,String> loadMappings() {

		TiledMapTileSets tileSets = map.getTileSets();
		
		Map<Integer,String> mappingMap = new HashMap<Integer,String>();

		//跟元素相关的Mapping
		TiledMapTileSet tileSet1 = tileSets.getTileSet("elements");//元素
		TiledMapTileSet tileSet2 = tileSets.getTileSet("magics"); //魔法
		TiledMapTileSet tileSet3 = tileSets.getTileSet("numbers"); //数字
		TiledMapTileSet tileSet4 = tileSets.getTileSet("drops"); //掉落

		//加载Mapping
		loadMapping(tileSet1, mappingMap);
		loadMapping(tileSet2,mappingMap);
		loadMapping(tileSet3,mappingMap);
		loadMapping(tileSet4,mappingMap);

		return mappingMap;
	}

}
