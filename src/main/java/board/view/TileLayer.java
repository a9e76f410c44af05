/*
 * Group of tile actors for one named level layer. The constructor scans every cell and asks
 * createTile for a tile built from that cell's layer value. Each non-null result is stored in
 * tileStore by cell and added as a child. Subclasses change which cells get tiles by overriding
 * createTile, which runs inside this constructor.
 */
package board.view;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.lorrolix.match3.core.entity.ParamStore;

import app.board.IceTile;
import app.board.IceTileLevel2;
import app.board.IceTileWithEdges;
import app.board.LevelBoard;

import game.board.BoardView;

public  class TileLayer extends Group {
    public final BoardView game;
    public final LevelBoard map;
    public final String layerName;
    public ParamStore tileStore;

    public TileLayer(final BoardView game,final String layerName){
        this.game=game;
        this.map=game.board;
        this.layerName=layerName;
        setTouchable(Touchable.disabled);
        setTransform(false);
        setSize(map.sizeX* 98.0F,map.sizeY*98.0F);
        tileStore=new ParamStore();

        for(int y=0;y<map.sizeY;++y)
            for(int x=0;x<map.sizeX;++x){
                String tileData=map.levelData.getLayerValue(x,y,layerName);
                IceTile tile =createTile(x,y,tileData);
                if(tile==null){
                    continue;
                }
                // Stored under a GridPoint2, so later lookups must build an equal point.
                tileStore.params.put(new GridPoint2(x,y),tile);
                this.addActor(tile);
            }
    }

    public IceTile createTile(int x, int y,String tileData){
        // A cell with no value still gets a tile, marked as a hole, so this version never returns
        // null. The layer name picks the tile class, e.g. "tiles3" gives IceTileWithEdges.
        boolean isHole =(tileData==null);
        IceTile tile;
        if("tiles2".equals(layerName)){
            tile= new IceTileLevel2(x,y,isHole,game);
        }
        else if("tiles3".equals(layerName)){
            tile= new IceTileWithEdges(x,y,isHole,game);
        }
        else{
            tile = new IceTile(x,y,isHole,game);
        }
        tile.variant = layerName;
        return tile;
    }
}
