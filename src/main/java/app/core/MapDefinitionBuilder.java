/*
 * Builds a TiledMapDefinition from the encoded TMX map at mapPath. It loads the map with
 * EncodedTmxMapLoader, collects a tile-id-to-type table from four named tilesets, takes the grid
 * size from the "elements" layer, and records all layer names and map properties. It then reads
 * each cell of a fixed list of data layers into per-layer maps from grid point to type, and
 * regroups them into one map per grid point from layer name to type. mapPath must be set before
 * buildDefinition, which also leaves the loaded map, size, names, properties and types in the
 * builder's fields.
 */
package app.core;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileSet;
import com.badlogic.gdx.maps.tiled.TiledMapTileSets;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.GridPoint2;
import com.lorrolix.entities.TiledMapDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MapDefinitionBuilder {
    public TiledMap tiledMap;
    public final FileHandleResolver resolver;
    public String mapPath;
    public int width;
    public int height;
    public ArrayList layerNames;
    public HashMap mapProperties;
    public HashMap tileTypes;

    public MapDefinitionBuilder(InternalFileHandleResolver resolver) {
        this.resolver = resolver;
    }

    public final TiledMapDefinition buildDefinition() {
        String s;
        TmxMapLoader.Parameters p;
        TiledMapTileSet tileset;
        HashMap tileTypesMap;
        ArrayList tileSetNames;
        Iterator tileSetNamesI;
        Iterator iterTileSet;
        TiledMapDefinition def;
        ArrayList layerNamesTmp;
        Iterator iterLayer;
        MapLayer layerTmp;
        HashMap mapPropertiesTmp;
        Iterator ites;
        ArrayList layerDataNames;
        HashMap layerDataMapTmp;
        HashMap dataMapTmp;
        int col;
        Iterator iterLayerDataNames;
        int row;
        TiledMapTileLayer.Cell cell;
        EncodedTmxMapLoader tmxMapLoader = new EncodedTmxMapLoader(this.resolver);
        TiledMapTileLayer tiledMapTileLayer;

        // 1. 加载地图并收集各图块集中图块的类型
        p = new TmxMapLoader.Parameters();
        // The loader swaps the .tmx suffix of mapPath for .bat before reading.
        this.tiledMap = tmxMapLoader.load(s = this.mapPath, p);
        TiledMapTileSets tileSets = this.tiledMap.getTileSets();

        tileTypesMap = new HashMap();
        tileSetNames = new ArrayList();
        // Only these four tilesets contribute types; a tile from any other set that appears in a
        // data layer has no entry and makes the cell lookup below throw.
        tileSetNames.add("elements");
        tileSetNames.add("magics");
        tileSetNames.add("numbers");
        tileSetNames.add("drops");

        if (tileSetNames.size() > 0) {
            tileSetNamesI = tileSetNames.iterator();
            while (tileSetNamesI.hasNext()) {
                tileset = tileSets.getTileSet((String) tileSetNamesI.next());
                if (tileset != null) {
                    iterTileSet = tileset.iterator();
                    while (true) {
                        if (!(iterTileSet.hasNext())) {
                            break;
                        }
                        TiledMapTile t = (TiledMapTile) iterTileSet.next();
                        Object typeObj = t.getProperties().get("type");
                        // Tiles without a "type" property are left out; the value is stored in
                        // string form, keyed by tile id, and a later tile with the same id
                        // overwrites an earlier one.
                        if (typeObj != null) {
                            tileTypesMap.put(t.getId(), typeObj.toString());
                        }
                    }
                }
            }
        }

        this.tileTypes = tileTypesMap;
        s = "elements";
        // The "elements" layer fixes width and height for every layer, so the map must contain it
        // as a tile layer.
        this.width =
            (tiledMapTileLayer = (TiledMapTileLayer) this.tiledMap.getLayers().get(s)).getWidth();
        this.height = tiledMapTileLayer.getHeight();

        // 2. 初始化TiledMapDefinition
        def = new TiledMapDefinition();

        // 3. 设置地图尺寸
        def.setSizeX(this.width);
        def.setSizeY(this.height);

        // 4. 设置图层名称列表
        layerNamesTmp = new ArrayList();
        iterLayer = this.tiledMap.getLayers().iterator();
        while (iterLayer.hasNext()) {
            layerTmp = (MapLayer) iterLayer.next();
            layerNamesTmp.add(layerTmp.getName());
        }
        this.layerNames = layerNamesTmp;

        // 5. 设置地图属性
        mapPropertiesTmp = new HashMap();
        MapProperties properties = this.tiledMap.getProperties();
        ites = properties.getKeys();

        while (ites.hasNext()) {
            String key = (String) ites.next();
            Object value = properties.get(key);
            // Every property value is stored as its toString form, e.g. an integer 5 becomes "5".
            mapPropertiesTmp.put(key, value.toString());

        }
        this.mapProperties = mapPropertiesTmp;
        def.setLayerNames(this.layerNames);
        def.setPropertyMap(this.mapProperties);

        // 6. 构建图层数据Map（layer -> cells）
        layerDataNames = new ArrayList();
        layerDataNames.add("elements");
        layerDataNames.add("magics");
        layerDataNames.add("binds");
        layerDataNames.add("dynamics");
        layerDataNames.add("locks");
        layerDataNames.add("hardLocks");
        layerDataNames.add("frozens");
        layerDataNames.add("switchs");
        layerDataNames.add("tiles");
        layerDataNames.add("tiles2");
        layerDataNames.add("tiles3");
        layerDataNames.add("genTiles");
        layerDataNames.add("ghosts");
        layerDataNames.add("fences");
        layerDataNames.add("points");
        layerDataNames.add("maps");
        layerDataNames.add("numbers");
        layerDataNames.add("coverings");
        layerDataNames.add("dCoverings");
        layerDataNames.add("conveyors");
        layerDataNames.add("conveyorStarts");
        layerDataNames.add("conveyorEnds");
        layerDataNames.add("seeds");
        layerDataNames.add("seedMagics");
        layerDataNames.add("pointSeeds");
        layerDataNames.add("pointSeedMagics");
        layerDataNames.add("drops");
        layerDataNames.add("dropStarts");
        layerDataNames.add("dropEnds");
        layerDataNames.add("transforms");
        layerDataNames.add("bumps");
        layerDataNames.add("topSeeds");
        layerDataNames.add("bottomSeeds");
        layerDataNames.add("leftSeeds");
        layerDataNames.add("rightSeeds");
        layerDataNames.add("seqs");

        if (layerDataNames.size() > 0) {
            dataMapTmp = new HashMap();
            layerDataMapTmp = new HashMap();

            iterLayerDataNames = layerDataNames.iterator();
            while (iterLayerDataNames.hasNext()) {
                String nameOfLayer = (String) iterLayerDataNames.next();
                HashMap typesOfLayer = new HashMap();
                tiledMapTileLayer =
                    (TiledMapTileLayer) this.tiledMap.getLayers().get(nameOfLayer);
                if (tiledMapTileLayer != null) {
                    // Cells are read row by row up to the elements layer's size, with row used as
                    // the y index of getCell(x, y).
                    for (row = 0; row < this.height; row++) {
                        for (col = 0; col < this.width; col++) {
                            String type = null;

                            if (tileTypes != null) {
                                // 根据Gid获取地块类型名
                                cell = tiledMapTileLayer.getCell(col, row);
                                if (cell != null) {
                                    // Every non-empty cell must resolve to a type: an id missing
                                    // from tileTypes throws IllegalStateException naming the id,
                                    // e.g. "id =57 not defined!".
                                    int Id = cell.getTile().getId();
                                    type = (String) tileTypes.get(Integer.valueOf(Id));
                                    if (type == null)
                                        throw new IllegalStateException("id =" + Id + " not defined!");
                                }
                            }

                            if (type != null) {
                                // Only cells with a type are stored, keyed by a new GridPoint2;
                                // GridPoint2 compares by value, so the regroup loop can look them
                                // up with fresh points.
                                GridPoint2 point = new GridPoint2(col, row);
                                typesOfLayer.put(point, type);
                            }

                        }
                    }
                }
                layerDataMapTmp.put(nameOfLayer, typesOfLayer);
            }

            // 7. 按格子重组数据
            int w = this.width;
            int h = this.height;

            // Every point in the grid gets a map, empty when no layer has data there, so a 9×9 map
            // yields 81 entries; a cell with an element and a lock holds entries for "elements"
            // and "locks".
            for (row = 0; row < h; row++) {
                for (col = 0; col < w; col++) {
                    GridPoint2 point = new GridPoint2(col, row);
                    HashMap layerDataMap = new HashMap();

                    ites = layerDataNames.iterator();
                    while (ites.hasNext()) {
                        String layerName = (String) ites.next();

                        Map layer0Data = (Map) layerDataMapTmp.get(layerName);
                        if (layer0Data != null) {
                            String data0 = (String) layer0Data.get(point);

                            if (data0 != null) {
                                layerDataMap.put(layerName, data0);
                            }
                        }

                    }

                    dataMapTmp.put(point, layerDataMap);
                }
            }
        } else {
            dataMapTmp = null;
        }
        def.setDataMap(dataMapTmp);
        def.setImageLayerDataMap(null);
        def.setObjectLayerDataMap(null);
        return def;
    }
}
