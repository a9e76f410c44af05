/*
 * Stacks up to three tile layers, built in the order "tiles", "tiles2", "tiles3", so later layers
 * draw above earlier ones. Each layer that is kept is recorded by name together with its tile
 * store. updateVisibility refreshes the tiles of every recorded layer and hides those outside the
 * board's current window.
 */
package board.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.lorrolix.match3.core.entity.ParamStore;

import app.board.IceTile;
import app.board.LevelBoard;

import game.board.BoardView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class TileLayerGroup extends Group {
    public final BoardView view;
    public final LevelBoard board;
    /**
     * Maps a layer name to its TileLayer; updateVisibility walks these values in no fixed order.
     */
    public final HashMap layersByName;
    /**
     * Maps a layer name to that layer's tile store, filled together with layersByName.
     */
    public final HashMap tileStoreByName;

    public TileLayerGroup(BoardView view) {
        this.view = view;
        this.board = view.board;
        layersByName = new HashMap();
        tileStoreByName = new HashMap();
        this.createLayers();
        this.setTransform(false);
        this.setTouchable(Touchable.disabled);
        this.setSize(board.sizeX * 98.0F, board.sizeY * 98.0F);
    }

    public void createLayers() {
        TileLayer layer = new TileLayer(view, "tiles");
        ParamStore tileStore = layer.tileStore;
        // A layer is kept only if it made tiles. TileLayer gives hole cells a tile too, so this
        // check only drops a layer on a board with no cells.
        if (tileStore != null && !tileStore.params.isEmpty()) {
            layersByName.put("tiles", layer);
            this.addActor(layer);
            tileStoreByName.put("tiles", tileStore);
        }

        layer = new TileLayer(view, "tiles2");
        tileStore = layer.tileStore;
        if (tileStore != null && !tileStore.params.isEmpty()) {
            layersByName.put("tiles2", layer);
            this.addActor(layer);
            tileStoreByName.put("tiles2", tileStore);
        }

        layer = new TileLayer(view, "tiles3");
        tileStore = layer.tileStore;
        if (tileStore != null && !tileStore.params.isEmpty()) {
            layersByName.put("tiles3", layer);
            this.addActor(layer);
            tileStoreByName.put("tiles3", tileStore);
        }

    }

    public void onLayersChanged(ArrayList set) {
    }

    public final void updateVisibility() {
        for (TileLayer tileLayer : (Collection<TileLayer>) (layersByName.values())) {
            for (int j = 0; j < tileLayer.map.sizeY; j++) {
                for (int i = 0; i < tileLayer.map.sizeX; i++) {
                    // Tiles are fetched from the board by layer name, not from the stored tile
                    // maps.
                    IceTile tile = tileLayer.map.getConnectorAt(i, j, tileLayer.layerName);
                    if (tile != null) {
                        // Setting a cracked tile to the highest z index makes it the last child of
                        // its layer, so it draws over that layer's other tiles.
                        if (tile.cracked) {
                            tile.setZIndex(Integer.MAX_VALUE);
                        }
                        tile.updateImages(false);
                        // Uses the same half-open window as the other layers: the minimum is
                        // included, the maximum excluded.
                        if (tile.column >= tileLayer.map.minX && tile.column < tileLayer.map.maxX &&
                                tile.row >= tileLayer.map.minY && tile.row < tileLayer.map.maxY) {
                            tile.setVisible(true);
                        } else {
                            tile.setVisible(false);
                        }
                    }
                }
            }
        }
    }
}
