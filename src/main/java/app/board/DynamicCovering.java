/*
 * Spine-animated covering on one board cell, placed at column*98, row*98 and looping "idle" from
 * construction. explode flags the board, plays a sound and starts the one-shot "explode"
 * animation, whose completion listener removes the actor. Independently, 0.3 seconds later, a
 * stage action sets this cell's key in the board's bumpMap to a null value.
 */
package app.board;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import game.board.BoardView;
import app.spine.SpineActor;
import app.util.SoundPlayer;
import app.util.UiHelper;

import java.util.HashMap;
import java.util.Map;

public final class DynamicCovering extends SpineActor {
    public final int column, row;
    public final BoardView stage;
    public final LevelBoard board;

    public DynamicCovering(int column, int row, BoardView screen) {
        super("game/dCovering", .9f);

        this.column = column;
        this.row  = row;

        this.stage = screen;

        this.board = this.stage.board;

        this.setWidth(98.0F);
        this.setHeight(98.0F);

        UiHelper.centerOrigin(this);
        this.setX(this.column* 98.0F);
        this.setY(this.row* 98.0F);

        this.setAnimation("idle", true);
    }

    public final void explode(Map<String, ?> params) {
        this.stage.board.dynamicCoveringCrushed = true;
        SoundPlayer.play("game/sound.dynamic.covering.crush");

        var trackEntry = this.setAnimation("explode", false);
        trackEntry.setListener(new RemoveCoveringOnComplete(this));

        // The map field is read only when the delay ends, so the update is skipped only if bumpMap
        // is null at that moment.
        Action action = Actions.delay(0.3f, Actions.run(new Runnable() {
            @Override
            public void run() {
                HashMap coveringMap = DynamicCovering.this.board.bumpMap;

                if (coveringMap != null) {
                    coveringMap.put(new GridPoint2(column, row), null);
                }
            }
        }));

        stage.addAction(action);
    }
}
