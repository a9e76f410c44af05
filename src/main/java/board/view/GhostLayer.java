/*
 * Builds one TileGhost for each board cell whose "ghosts" layer value is non-null. Each ghost is
 * kept in a list for drawing and in a map keyed by cell for lookup. This actor draws the ghosts
 * itself rather than holding them as children, and updateVisibility shows only those inside the
 * board's current column and row window.
 */
package board.view;


import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

import app.board.LevelBoard;
import app.board.TileGhost;

import game.board.BoardView;

import java.util.HashMap;

public final class GhostLayer extends Actor {
    public final LevelBoard map;
    public final Array<Actor> ghosts = new Array<>(); // 幽灵列表
    /**
     * Keyed by GridPoint2, whose equality is by value, so a newly built point finds the stored
     * ghost.
     */
    public HashMap ghostMap;

    public GhostLayer(BoardView game) {
        this.map = game.board;
        setTouchable(Touchable.disabled);
        setSize(map.sizeX * 98.0F, map.sizeY * 98.0F);

        ghostMap = new HashMap();

        for (int y = 0; y < map.sizeY; y++) {
            for (int x = 0; x < map.sizeX; x++) {
                Object ghostObj = map.levelData.getLayerValue(x, y, "ghosts");
                if (ghostObj == null) {
                    continue;
                }
                TileGhost ghost = new TileGhost(x, y);
                ghostMap.put(new GridPoint2(x, y), ghost);

                ghost.setPosition(x * 98.0F, y * 98.0F);
                ghosts.add(ghost);
            }
        }
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        for (Actor g : ghosts) {
            if (!g.isVisible()){
                continue;
            }
            // Ghost positions are relative to this layer, so they are shifted by the layer's
            // position for the draw and then restored, which keeps the stored cell offset
            // unchanged.
            float oldX = g.getX();
            float oldY = g.getY();
            g.setX(getX() + oldX);
            g.setY(getY() + oldY);
            g.draw(batch, parentAlpha);
            g.setX(oldX);
            g.setY(oldY);
        }
    }

    public void updateVisibility(){
        for(int y=0;y<map.sizeY;y++){
            for(int x=0;x<map.sizeX;x++){
                TileGhost ghost = (TileGhost) ghostMap.get(new GridPoint2(x, y));
                if(ghost!=null){
                    // The window is half-open: with minX 2 and maxX 5, columns 2, 3 and 4 are
                    // shown.
                    if(ghost.col>=map.minX && ghost.col<map.maxX
                            && ghost.row>=map.minY && ghost.row<map.maxY){
                        ghost.setVisible(true);
                    }
                    else{
                        ghost.setVisible(false);
                    }
                }
            }
        }
    }
}
