/*
 * Loads a Tiled TMX level file and turns it into plain level data. prepare loads the map from the
 * inherited filePath and reads the grid width and height from the "elements" layer. It also builds
 * a table from tile id to type, using the "type" property of tiles in four named tilesets. The
 * readers look up each cell's tile id in that table, so prepare must run before loadLayerName,
 * initPropertyMap, loadLayerDatas or loadSeqsList. A filled cell whose id has no type makes the
 * readers throw rather than skip it.
 */
package cn.lorrolix.match3.core.utils;

import c.a.l.c.e1.a_2;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileSet;
import com.badlogic.gdx.maps.tiled.TiledMapTileSets;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LevelDataReader extends a_2 {
	public TiledMap map;

	public Map<Integer, String> mappingMap;

	@Override
	public String getLevelFilePath() {
		// Builds the path from the inherited level number as formatted by num2Str, placed between
		// "map/level_" and ".tmx".
		return "map/level_" + a_2.num2Str(level) + ".tmx";
	}

	@Override
	public void prepare() {
		TmxMapLoader.Parameters parameters = new TmxMapLoader.Parameters();
		TmxMapLoader mapLoader = new TmxMapLoader();

		// A map left over from an earlier prepare call is disposed before it is replaced, so its
		// resources are released.
		if (map != null) {
			map.dispose();
		}
		map = mapLoader.load(filePath, parameters);

		// initWH must follow the load because it reads the new map's "elements" layer; w and h
		// then bound every cell loop below.
		initWH();
		mappingMap = loadMappings();
	}

	public void initWH() {
		// The cast is unchecked, so the map must contain a tile layer named "elements" or this
		// line throws.
		TiledMapTileLayer defaultLayer = (TiledMapTileLayer) map.getLayers()
				.get("elements");
		w = defaultLayer.getWidth();
		h = defaultLayer.getHeight();
	}

	/**
	 * The four tilesets are merged in the order elements, magics, numbers, drops into one table
	 * keyed by tile id. A later set overwrites an earlier entry with the same id, and a missing
	 * set is skipped.
	 */
	private Map<Integer, String> loadMappings() {
		TiledMapTileSets sets = map.getTileSets();

		Map<Integer, String> map = new HashMap<Integer, String>();

		TiledMapTileSet defaultSet = sets.getTileSet("elements");
		TiledMapTileSet setMagics = sets.getTileSet("magics");
		TiledMapTileSet setNumbers = sets.getTileSet("numbers");
		TiledMapTileSet setDrops = sets.getTileSet("drops");

		loadMapping(defaultSet, map);
		loadMapping(setMagics, map);
		loadMapping(setNumbers, map);
		loadMapping(setDrops, map);

		return map;
	}

	/**
	 * Only tiles that carry a "type" property are added; a cell using any other tile later makes
	 * getCellValue or loadSeqsList throw.
	 */
	private void loadMapping(TiledMapTileSet set, Map<Integer, String> map) {
		if (set != null) {
			for (TiledMapTile tile : set) {
				MapProperties elementProperties = tile.getProperties();
				Object value = elementProperties.get("type");
				if (value != null) {
					map.put(tile.getId(), value.toString());
				}
			}
		}
	}

	@Override
	public List<String> loadLayerName() {
		// Names come back in the map's own layer order.
		Iterator<MapLayer> it = map.getLayers().iterator();
		List<String> layerNames = new ArrayList<String>();
		while (it.hasNext()) {
			MapLayer layer = it.next();
			layerNames.add(layer.getName());
		}
		return layerNames;
	}

	@Override
	public Map<String, String> initPropertyMap() {
		Map<String, String> propMap = new HashMap<String, String>();
		MapProperties props = map.getProperties();
		Iterator<String> it = props.getKeys();
		String key;
		while (it.hasNext()) {
			key = it.next();
			// Values of any type are stored as their toString text.
			propMap.put(key, props.get(key).toString());
		}
		return propMap;
	}

	@Override
	public Map<GridPoint2, String> loadLayerDatas(String layerName) {
		Map<GridPoint2, String> map = new HashMap<GridPoint2, String>();

		// The single layer is wrapped in a map and iterated for each cell; with one entry, each
		// cell is read once.
		Map<String, TiledMapTileLayer> defaultLayers = new HashMap<String, TiledMapTileLayer>();
		TiledMapTileLayer defaultLayer = (TiledMapTileLayer) this.map
				.getLayers().get(layerName);
		if (defaultLayer != null) {
			defaultLayers.put(defaultLayer.getName(), defaultLayer);

			// Cells are scanned row by row from y = 0 up to h - 1. For w = 2 and h = 1 the points
			// are (0,0) then (1,0), and an empty cell leaves no entry.
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					Iterator<TiledMapTileLayer> it = defaultLayers.values()
							.iterator();
					String value;
					while (it.hasNext()) {
						TiledMapTileLayer layer = it.next();
						value = getCellValue(layer, x, y, mappingMap);
						if (value != null) {
							map.put(new GridPoint2(x, y), value);
						}
					};
				}
			}
		}

		return map;
	}

	/**
	 * Returns null for a missing layer or an empty cell, and otherwise the type mapped to the cell
	 * tile's id. An id that is absent from mappingMap throws IllegalStateException.
	 */
	private String getCellValue(TiledMapTileLayer layer, int x, int y,
			Map<Integer, String> mappingMap) {
		if (layer == null) {
			return null;
		}
		TiledMapTileLayer.Cell cell = layer.getCell(x, y);
		if (cell != null) {
			int id = cell.getTile().getId();
			String value = mappingMap.get(id);
			if (value == null) {
				throw new IllegalStateException("id =" + id + " not defined!");
			}
			return value;
		}
		return null;
	}

	/**
	 * Reads the optional "seqs" layer into a list of one-entry maps, each keyed "elements";
	 * without that layer the list is empty.
	 */
	@Override
	public List<Map<String, String>> loadSeqsList() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		TiledMapTileLayer layer = (TiledMapTileLayer) this.map.getLayers().get(
				"seqs");
		if (layer == null) {
			return list;
		}

		Map<String, TiledMapTileLayer> layers = new HashMap<String, TiledMapTileLayer>();
		layers.put(layer.getName(), layer);

		TiledMapTileLayer.Cell cell;
		Iterator<TiledMapTileLayer> it = null;
		Map<String, String> seqMap;
		// Rows run from y = h - 1 down to 0, left to right within each row. With w = 2 and h = 2
		// the list order is (0,1), (1,1), (0,0), (1,0).
		for (int y = h - 1; y >= 0; y--) {
			for (int x = 0; x < w; x++) {
				it = layers.values().iterator();
				while (it.hasNext()) {
					layer = it.next();
					cell = layer.getCell(x, y);
					if (cell != null) {
						int id = cell.getTile().getId();
						String value = mappingMap.get(id);
						if (value != null) {
							seqMap = new HashMap<String, String>();
							seqMap.put("elements", value);
							list.add(seqMap);
						} else {
							throw new RuntimeException("id = " + id
									+ " not define.");
						}
					}
				}
			}
		}

		return list;
	}

}
