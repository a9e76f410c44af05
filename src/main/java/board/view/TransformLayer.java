/*
 * Builds a TransformTile for each cell that has a "transforms" layer value, reading that value as
 * the tile's integer order. The tiles are sorted by that order and the first is marked
 * transformed. This actor draws them itself rather than holding them as children, and
 * updateVisibility hides those outside the board's window.
 */
package board.view;


import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

import app.board.LevelBoard;
import app.board.TransformTile;

import game.board.BoardView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class TransformLayer extends Actor {
    public final LevelBoard map;

    public final Array<Actor> actors = new Array<>();
    /**
     * Holds the same tiles as actors, sorted ascending by index once construction finishes.
     */
    public final ArrayList orderedTransforms = new ArrayList(); // 将有序的TransformTile放在一个列表中

    public HashMap transformMap;

    public TransformLayer(BoardView game) {
        this.map = game.board;
        setTouchable(Touchable.disabled);
        setSize(map.sizeX * 98.0F, map.sizeY * 98.0F);

        transformMap = new HashMap();

        for (int y = 0; y < map.sizeY; y++) {
            for (int x = 0; x < map.sizeX; x++) {
                String st = map.levelData.getLayerValue(x, y, "transforms");
                if (st != null) {
                    TransformTile transform = new TransformTile(x, y);
                    // A value that is not an integer makes parseInt throw NumberFormatException
                    // and ends construction.
                    transform.index = Integer.parseInt(st);
                    transformMap.put(new GridPoint2(x, y), transform);
                    orderedTransforms.add(transform);

                    transform.setPosition(x * 98.0F, y * 98.0F);
                    actors.add(transform);
                }
            }
        }
        // With no transform cells, nothing is marked. Collections.sort is stable, so equal indexes
        // keep the row-by-row scan order. For example, indexes 3, 1 and 2 put the tile with 1
        // first, and only that tile starts transformed.
        if (orderedTransforms.size() > 0) {
            Collections.sort(orderedTransforms, new TransformOrderComparator());
            ((TransformTile) orderedTransforms.get(0)).transformed = true;
        }
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        for (Actor a : actors) {
            if (!a.isVisible()){
                continue;
            }
            // Shifts the tile by the layer's position for this draw, then restores its
            // cell-relative position.
            float oldX = a.getX();
            float oldY = a.getY();
            a.setX(getX() + oldX);
            a.setY(getY() + oldY);
            a.draw(batch, parentAlpha);
            a.setX(oldX);
            a.setY(oldY);
        }
    }

    public void updateVisibility(){
        for(int y=0;y<map.sizeY;y++){
            for(int x=0;x<map.sizeX;x++){
                TransformTile actor = (TransformTile) transformMap.get(new GridPoint2(x, y));
                if(actor!=null){
                    if(actor.column>=map.minX && actor.column<map.maxX
                            && actor.row>=map.minY && actor.row<map.maxY){
                        actor.setVisible(true);
                    }
                    else{
                        actor.setVisible(false);
                    }
                }
            }
        }
    }
}
