/*
 * Holds a single tile layer registered as "genTiles" and fills it on demand. When cells change,
 * each changed cell with no genTiles connector on the board gets a new "genTile" tile, which is
 * recorded on the board and added as a child.
 */
package board.view;

import com.badlogic.gdx.math.GridPoint2;

import app.board.IceTile;

import game.board.BoardView;

import java.util.ArrayList;
import java.util.Iterator;

public final class GeneratedTileLayer extends TileLayerGroup {
	
	/**
	 * @param context 游戏界面
	 */
	public GeneratedTileLayer(BoardView context) {
        super(context);
    }
	
	@Override
	public final void createLayers() {
        {
            GenTilesLayer layer = new GenTilesLayer(this.view);
            this.layersByName.put("genTiles", layer);
            this.addActor(layer);
        }
    }
	
	@Override
	public final void onLayersChanged(ArrayList changedCells) {
		TileLayer genTileGroup = (TileLayer) this.layersByName.get("genTiles");
		if (null != genTileGroup) {
			Iterator<GridPoint2> iterator = changedCells.iterator();
			while(iterator.hasNext()) {
				GridPoint2 grid = iterator.next();
				// Cells that already have a connector are skipped, so repeated notices for a cell
				// create no duplicates; a null from createTile leaves the cell empty.
				if (null == this.board.getConnectorAt(grid.x, grid.y, "genTiles")) {
					IceTile genTile = genTileGroup.createTile(grid.x, grid.y, "genTile");
                    if ((null != genTile)) {
                    	this.board.putConnector(grid.x, grid.y, "genTiles", genTile);
                    	genTileGroup.addActor(genTile);
                    }
				}
			}
		}
	}
}
