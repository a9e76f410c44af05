/*
 * Builds one BumpTile for each cell with a value in the level's "bumps" layer. The tiles are kept
 * in a list for drawing and in a map keyed by cell, and the layer draws them itself rather than as
 * scene children. updateVisibility hides each tile outside the board's min/max window, so it must
 * run again whenever that window changes.
 */
package board.view;


import app.board.BumpTile;
import app.board.LevelBoard;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

import game.board.BoardView;

import java.util.HashMap;
import java.util.Iterator;

public final class BumpLayer extends Actor {

    /*
     * Components
     */
    public final Array<Actor> bumps;

    /*
     * Non-visual rendering data
     */
    public final LevelBoard board;

    /*
     * Game data
     */
    public HashMap bumpsByCell;

    public BumpLayer(BoardView layout) {
        this.bumps = new Array<Actor>();
        this.board = layout.board;

        setTouchable(Touchable.disabled);
        setSize(98.0F * this.board.sizeX, 98.0F * this.board.sizeY);

        this.bumpsByCell = new HashMap();
        for (int y = 0; y < this.board.sizeY; y++) {
            for (int x = 0; x < this.board.sizeX; x++) {
                String v = this.board.levelData.getLayerValue(x, y, "bumps");

                if (v != null) {
                    BumpTile bt = new BumpTile(x, y);
                    // Only these two values set pressed; any other non-null value still creates a
                    // tile but leaves pressed as BumpTile starts it.
                    if (v.equals("THROUGH")) {  
                        bt.pressed = false;
                    } else if (v.equals("B_THROUGH")) {
                        bt.pressed = true;
                    }
                    this.bumpsByCell.put(new GridPoint2(x, y), bt);
                    // Positions are local to the layer at 98 pixels per cell, so cell (2,3) sits
                    // at (196,294).
                    bt.setPosition(98.0F * x, 98.0F * y);
                    bumps.add(bt);
                }
            }
        }
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // The tiles are not children of this actor, so each is shifted by the layer's position
        // only for its own draw call and then put back; without the restore the offset would pile
        // up every frame.
        for (Iterator<Actor> iterator = bumps.iterator(); iterator.hasNext();) {
            Actor bump = (Actor) iterator.next();
            if (!bump.isVisible())
                continue;

            float bx = bump.getX();
            float by = bump.getY();
            bump.setX(getX() + bx);
            bump.setY(getY() + by);
            bump.draw(batch, parentAlpha);
            bump.setX(bx);
            bump.setY(by);
        }
    }

    public final void updateVisibility() {
        for (int y = 0; y < board.sizeY; y++) {
            for (int x = 0; x < board.sizeX; x++) {
                BumpTile bt = (BumpTile) bumpsByCell.get(new GridPoint2(x, y));
                if (bt != null) {
                    // The bounds are half-open: with minX 0 and maxX 9, columns 0 to 8 show and
                    // column 9 is hidden.
                    if (bt.column >= this.board.minX && bt.column < this.board.maxX && bt.row >= this.board.minY
                            && bt.row < this.board.maxY) {
                        bt.setVisible(true);
                    } else {
                        bt.setVisible(false);
                    }
                }
            }
        }
    }
}
