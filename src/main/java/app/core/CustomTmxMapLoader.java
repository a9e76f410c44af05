/*
 * Builds a libGDX TiledMap from an already parsed TMX root element, using TmxMapLoader's fields
 * and helpers. It copies the map attributes into the map properties and the loader's pixel-size
 * fields. Each tileset, inline or in an external TSX file, becomes a TiledMapTileSet whose tiles
 * hold ids, offsets, animation frames and properties but no texture. Each tileset element is
 * removed from the root once processed, so the later loop over the remaining children never meets
 * it. In that loop, group elements are skipped and image layers become ImageLayer objects that
 * keep the image source instead of loading a texture.
 */
package app.core;


import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapLayers;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.BaseTmxMapLoader;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileSet;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.tiles.AnimatedTiledMapTile;
import com.badlogic.gdx.maps.tiled.tiles.StaticTiledMapTile;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;

public class CustomTmxMapLoader extends TmxMapLoader {

    public CustomTmxMapLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    /**
     * Sets the loader flags first because the tile offset code below reads flipY. The map header,
     * tilesets and layers are then read in document order, and the built map is returned.
     */
    public final TiledMap loadMap(XmlReader.Element rootElement, Parameters parameter, FileHandle tmxFile) {
        TiledMap map = new TiledMap();

        // With no parameters the defaults are no conversion to tile space and a flipped Y axis.
        if (parameter != null) {
            this.convertObjectToTileSpace = parameter.convertObjectToTileSpace;
            this.flipY = parameter.flipY;
        } else {
            this.convertObjectToTileSpace = false;
            this.flipY = true;
        }

        // Missing numeric attributes read as 0. Missing string attributes read as null and are
        // then left out of the map properties.
        String mapOrientation = rootElement.getAttribute("orientation", null);
        int mapWidth = rootElement.getIntAttribute("width", 0);
        int mapHeight = rootElement.getIntAttribute("height", 0);
        int tileWidth = rootElement.getIntAttribute("tilewidth", 0);
        int tileHeight = rootElement.getIntAttribute("tileheight", 0);
        int hexSideLength = rootElement.getIntAttribute("hexsidelength", 0);
        String staggerAxis = rootElement.getAttribute("staggeraxis", null);
        String staggerIndex = rootElement.getAttribute("staggerindex", null);
        String mapBackgroundColor = rootElement.getAttribute("backgroundcolor", null);

        MapProperties mapProperties = map.getProperties();
        if (mapOrientation != null) {
            mapProperties.put("orientation", mapOrientation);
        }
        mapProperties.put("width", mapWidth);
        mapProperties.put("height", mapHeight);
        mapProperties.put("tilewidth", tileWidth);
        mapProperties.put("tileheight", tileHeight);
        mapProperties.put("hexsidelength", hexSideLength);
        if (staggerAxis != null) {
            mapProperties.put("staggeraxis", staggerAxis);
        }
        if (staggerIndex != null) {
            mapProperties.put("staggerindex", staggerIndex);
        }
        if (mapBackgroundColor != null) {
            mapProperties.put("backgroundcolor", mapBackgroundColor);
        }
        // Example: a 10x8 map of 32x16 tiles gives 320x128 pixels.
        this.mapTileWidth = tileWidth;
        this.mapTileHeight = tileHeight;
        this.mapWidthInPixels = mapWidth * tileWidth;
        this.mapHeightInPixels = mapHeight * tileHeight;

        // Staggered rows overlap by half a tile. With more than one row, the width gains half a
        // tile and the height becomes half the rows plus half a tile. For the 10x8 example this
        // gives 336 wide and 128/2 + 16/2 = 72 high.
        if (mapOrientation != null && "staggered".equals(mapOrientation)) {
            if (mapHeight > 1) {
                this.mapWidthInPixels += tileWidth / 2;
                this.mapHeightInPixels = this.mapHeightInPixels / 2 + tileHeight / 2;
            }
        }

        XmlReader.Element properties = rootElement.getChildByName("properties");
        if (properties != null) {
            loadProperties(map.getProperties(), properties);
        }

        Array<XmlReader.Element> tilesets = rootElement.getChildrenByName("tileset");
        for (XmlReader.Element tilesetElement : tilesets) {
            if (tilesetElement.getName().equals("tileset")) {
                String name = tilesetElement.get("name", null);
                // firstgid defaults to 1. Tile ids in the tileset are local and are shifted by it,
                // so local id 5 with firstgid 1 becomes gid 6.
                int firstgid = tilesetElement.getIntAttribute("firstgid", 1);
                String source = tilesetElement.getAttribute("source", null);

                XmlReader.Element tilesetRoot = tilesetElement;
                int offsetX = 0;
                int offsetY = 0;

                // An external tileset's name and tileoffset come from the TSX file, which is
                // resolved relative to the TMX file's location. A parse failure is rethrown as
                // GdxRuntimeException without the original exception attached.
                if (source != null) {
                    FileHandle tsx = BaseTmxMapLoader.getRelativeFileHandle(tmxFile, source);
                    try {
                        tilesetRoot = xml.parse(tsx);
                        name = tilesetRoot.get("name", null);

                        XmlReader.Element offset = tilesetRoot.getChildByName("tileoffset");
                        if (offset != null) {
                            offsetX = offset.getIntAttribute("x", 0);
                            offsetY = offset.getIntAttribute("y", 0);
                        }
                    } catch (SerializationException e) {
                        throw new GdxRuntimeException("Error parsing external tileset.");
                    }
                } else {
                    // An inline tileset reads tileoffset from its own element. Without one, both
                    // offsets stay 0.
                    XmlReader.Element offset = tilesetElement.getChildByName("tileoffset");
                    if (offset != null) {
                        offsetX = offset.getIntAttribute("x", 0);
                        offsetY = offset.getIntAttribute("y", 0);
                    }
                }

                TiledMapTileSet tileset = new TiledMapTileSet();
                tileset.setName(name);
                // firstgid is kept in the tileset properties so the tileset's gid range can be
                // recovered later.
                tileset.getProperties().put("firstgid", firstgid);

                Array<XmlReader.Element> tileElements = tilesetRoot.getChildrenByName("tile");

                // First pass: every tile element gets a static tile under its gid before any
                // animation is read, so animation frames can refer to tiles that appear later in
                // the list. The id attribute has no default here, so a tile element without an id
                // fails.
                for (XmlReader.Element tileElement : tileElements) {
                    StaticTiledMapTile tile = new StaticTiledMapTile((TextureRegion) null); // Bỏ qua texture mặc định của tile
                    tile.setId(firstgid + tileElement.getIntAttribute("id"));
                    tile.setOffsetX(offsetX);
                    // With flipY the Y offset is negated, so tileoffset y=4 is stored as -4.
                    tile.setOffsetY(flipY ? -offsetY : offsetY);
                    tileset.putTile(tile.getId(), tile);
                }

                // Animated tiles are collected here and only put into the tileset after the second
                // pass. Until then, frame lookups still find the static tiles, which the cast to
                // StaticTiledMapTile relies on.
                Array<AnimatedTiledMapTile> animatedTiles = new Array<>();

                for (XmlReader.Element tileElement : tileElements) {
                    // Unlike the first pass, a missing id reads as 0 here, giving gid firstgid.
                    int tileid = firstgid + tileElement.getIntAttribute("id", 0);
                    TiledMapTile tile = tileset.getTile(tileid);
                    if (tile != null) {
                        XmlReader.Element animationElement = tileElement.getChildByName("animation");
                        if (animationElement != null) {
                            Array<StaticTiledMapTile> staticTiles = new Array<>();
                            IntArray intervals = new IntArray();
                            // Frames keep document order. Each frame's local tileid is shifted by
                            // firstgid, and its duration becomes that frame's interval.
                            for (XmlReader.Element frameElement : animationElement.getChildrenByName("frame")) {
                                staticTiles.add((StaticTiledMapTile) tileset.getTile(firstgid + frameElement.getIntAttribute("tileid")));
                                intervals.add(frameElement.getIntAttribute("duration"));
                            }
                            AnimatedTiledMapTile animatedTile = new AnimatedTiledMapTile(intervals, staticTiles);
                            // The animated tile takes the static tile's gid so that it replaces
                            // that tile in the tileset after the loop.
                            animatedTile.setId(tile.getId());
                            animatedTiles.add(animatedTile);
                            // Rebinding tile means the terrain, probability and custom properties
                            // below go onto the animated tile, not the static one it replaces.
                            tile = animatedTile;
                        }

                        // Terrain and probability are stored as the raw attribute strings, not
                        // parsed.
                        String terrain = tileElement.getAttribute("terrain", null);
                        if (terrain != null) {
                            tile.getProperties().put("terrain", terrain);
                        }

                        String probability = tileElement.getAttribute("probability", null);
                        if (probability != null) {
                            tile.getProperties().put("probability", probability);
                        }

                        XmlReader.Element properties1 = tileElement.getChildByName("properties");
                        if (properties1 != null) {
                            loadProperties(tile.getProperties(), properties1);
                        }
                    }
                }

                for (AnimatedTiledMapTile animatedTile : animatedTiles) {
                    tileset.putTile(animatedTile.getId(), animatedTile);
                }

                // For an external tileset these properties come from the TSX root, not from the
                // element inside the TMX.
                XmlReader.Element properties1 = tilesetRoot.getChildByName("properties");
                if (properties1 != null) {
                    loadProperties(tileset.getProperties(), properties1);
                }
                map.getTileSets().addTileSet(tileset);
            }

            // Removing inside this loop is possible because getChildrenByName returns a separate
            // array. After the loop the root holds no tileset children.
            rootElement.removeChild(tilesetElement);
        }

        // The child count is read once, after every tileset has been removed. Children with other
        // names, such as properties, match no branch and are passed over.
        for (int i = 0, j = rootElement.getChildCount(); i < j; i++) {
            XmlReader.Element element = rootElement.getChild(i);
            MapLayers layers = map.getLayers();
            String elementName = element.getName();
            // Bỏ qua xử lý "group"
            if (elementName.equals("group")) {
                // Bỏ qua hoàn toàn xử lý nhóm layer
            } else if (elementName.equals("layer")) {
                // Tile and object layers go to the inherited TmxMapLoader loaders, which add them
                // to layers in document order.
                loadTileLayer(map, layers, element);
            } else if (elementName.equals("objectgroup")) {
                loadObjectGroup(map, layers, element);
            } else if (elementName.equals("imagelayer")) {
                if (element.getName().equals("imagelayer")) {
                    // offsetx and offsety take precedence over x and y, and each falls back to
                    // "0". A non-numeric value makes Float.parseFloat throw NumberFormatException.
                    float offsetX = element.hasAttribute("offsetx")
                            ? Float.parseFloat(element.getAttribute("offsetx", "0"))
                            : Float.parseFloat(element.getAttribute("x", "0"));
                    float offsetY = element.hasAttribute("offsety")
                            ? Float.parseFloat(element.getAttribute("offsety", "0"))
                            : Float.parseFloat(element.getAttribute("y", "0"));
                    // Without an image child, source, width and height stay null. When an image
                    // element exists, its three attributes are read with no default.
                    XmlReader.Element imageElement = element.getChildByName("image");
                    String source = null;
                    String width = null;
                    String height = null;
                    if (imageElement != null) {
                        source = imageElement.getAttribute("source");
                        width = imageElement.getAttribute("width");
                        height = imageElement.getAttribute("height");
                    }
                    // No texture is loaded. The layer only records the source path and offsets for
                    // other code to resolve.
                    ImageLayer imageLayer = new ImageLayer(source, offsetX, offsetY);
                    imageLayer.width = width;
                    imageLayer.height = height;
                    // The inherited helper fills the common layer attributes before the custom
                    // properties are added.
                    loadBasicLayerInfo(imageLayer, element);
                    XmlReader.Element properties1 = element.getChildByName("properties");
                    if (properties1 != null) {
                        loadProperties(imageLayer.getProperties(), properties1);
                    }
                    layers.add(imageLayer);
                }
            }
        }
        return map;
    }
    /**
     * Map layer that describes an image by reference. The source and offsets are fixed at
     * construction, while width and height are the raw attribute strings, which may be null and
     * are assigned afterwards.
     */
    public static final class ImageLayer extends MapLayer {
        public final String source;
        public final float offsetX;
        public final float offsetY;

        public String width;
        public String height;

        public ImageLayer(String source, float offsetX, float offsetY) {
            this.source = source;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }

        @Override
        public final String toString() {
            // Nulls are printed as the text "null", so a layer with no image element still prints.
            StringBuilder builder = new StringBuilder("TiledMapImageLayer{source='");
            builder.append(source).append("', width='").append(width).append("', height='");
            return builder.append(height).append("', offsetx=").append(offsetX).append(", offsety=").append(offsetY)
                    .append("}").toString();
        }
    }
}
