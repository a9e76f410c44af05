/*
 * Static covering image over one board cell, drawn at column*98, row*98 at a fixed 98 by 98 size.
 * crush hides it at once, plays a sound, shows a "coveringExplode" tip on the element at its cell
 * if there is one, and schedules a 0.1-second stage action. That action sets the cell's key in the
 * board's switchMap to null and then detaches this actor from its parent.
 */
package app.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;

import game.board.BoardView;
import app.util.SoundPlayer;
import app.util.UiHelper;

import java.util.HashMap;
import java.util.Map;

public final class FrozenCovering extends Actor {
    public final LevelBoard board;

    public final int column, row;

    public final TextureAtlas.AtlasRegion coveringRegion;
    public final BoardView stage;

    public FrozenCovering(int column, int row, BoardView stage) {
        this.column = column;
        this.row= row;

        this.stage = stage;

        this.board = this.stage.board;

        this.setWidth(98.0F);
        this.setHeight(98.0F);
        UiHelper.centerOrigin(this);
        this.setX(this.column* 98.0F);
        this.setY(this.row* 98.0F);

        this.coveringRegion = UiHelper.findRegion("element/covering");
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(coveringRegion, getX(), getY(), 98.0F, 98.0F);
    }

    public final void crush(Map<String, ?> params) {
        // Hidden first, so it stops drawing during the delay before removal.
        this.setVisible(false);
        SoundPlayer.play("game/sound.frozen.crush.2");
        GameElement cell = this.board.getElementAt(this.column,this.row);
        if (cell != null) {
            cell.showTip("coveringExplode");
        }

        DelayAction removeAction = Actions.delay(0.10f, Actions.run(new Runnable() {
            @Override
            public void run() {
                HashMap frozenMap = FrozenCovering.this.board.switchMap;
                if (frozenMap != null) {
                    frozenMap.put(new GridPoint2(column, row), null);
                }
                // remove() here resolves to the enclosing covering, not to the Runnable, and runs
                // after the map update.
                remove();
            }
        }));
        this.stage.addAction(removeAction);
    }
}
