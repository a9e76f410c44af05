/*
 * Tile layer for the "genTiles" level layer that creates a GenTile only in cells that have a
 * value.
 */
package board.view;

import app.board.GenTile;
import app.board.IceTile;

import game.board.BoardView;

public final class GenTilesLayer extends TileLayer {
    public GenTilesLayer(BoardView game) {
        super(game, "genTiles");
    }

    @Override
    public final IceTile createTile(int x, int y, String genType){
        // Unlike the base layer, an empty cell gets no tile, so the TileLayer constructor skips it
        // and stores nothing.
        if(genType==null){
            return null;
        }
        IceTile tile = new GenTile(x,y,game);
        tile.variant = "genTiles";

        return tile;
    }
}
