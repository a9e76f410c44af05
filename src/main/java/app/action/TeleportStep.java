/*
 * Animates a DynamicCovering from an element that has a barrier to a partner element, and places a
 * new covering there. Elements that carry a barrier are paired by findTargetPairs with
 * UnlinkedFilter, and one source is picked at random. A clone centred on the source is tweened to
 * the target's centre. There, SpawnActorTask creates the covering in the hole layer and runs
 * ApplyDoneTask to continue the chain. Only one pair moves per call; with no barrier or no pair
 * the chain continues at once.
 */
package app.action;

import app.board.DynamicCovering;
import app.board.GameElement;
import app.board.LevelBoard;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;
import game.board.BoardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class TeleportStep extends BaseEffect {
    public TeleportStep(BoardView boardView) {
        super(boardView);
        this.stepId = 200;
    }

    @Override
    public final void execute(Map<String, Object> map, app.flow.StepRunner callback) {
        ArrayList<GameElement> candidates = new ArrayList();
        LevelBoard state = this.state;
        for (int i = state.minY; i < state.maxY; i++) {
            for (int j = state.minX; j < state.maxX; j++) {
                GameElement elementAt = state.getElementAt(j, i);
                if (elementAt != null && elementAt.getBarrier() != null) {
                    candidates.add(elementAt);
                }
            }
        }
        if (candidates.size() > 0) {
            HashMap<GameElement, GameElement> pairs = this.findTargetPairs(candidates, new UnlinkedFilter());
            if (pairs.size() > 0) {
                ArrayList<GameElement> sources = new ArrayList<>(pairs.keySet());
                // MathUtils.random with two ints includes both ends, so three sources give an
                // index from 0 to 2.
                GameElement source = sources.get(MathUtils.random(0, sources.size() - 1));
                GameElement target = (GameElement) pairs.get(source);
                ApplyDoneTask cb = new ApplyDoneTask(this, callback, map);
                Actor clone = new DynamicCovering(source.posX, source.posY, this.scene);
                // Both centres are converted to stage coordinates because the clone is added to
                // the stage root, not to the board.
                Vector2 srcPos = source.localToStageCoordinates(new Vector2(source.getWidth() / 2.0f, source.getHeight() / 2.0f));
                Vector2 dstPos = target.localToStageCoordinates(new Vector2(target.getWidth() / 2.0f, target.getHeight() / 2.0f));
                clone.setPosition(srcPos.x, srcPos.y, Align.center);
                RunnableAction spawn = Actions.run(new SpawnActorTask(this, target, cb));
                // The clone starts invisible and moves to the target centre over 0.3 s with exp5
                // while fading in over 0.2 s; only then does it spawn the covering and remove
                // itself. Alignment 1 is Align.center.
                clone.addAction(Actions.sequence(
                    Actions.alpha(0.0f),
                    Actions.parallel(
                        Actions.moveToAligned(dstPos.x, dstPos.y, 1, 0.3f, Interpolation.exp5),
                        Actions.alpha(1.0f, 0.2f, Interpolation.pow3Out)
                    ),
                    spawn,
                    Actions.removeActor()
                ));
                this.scene.getStage().addActor(clone);
            } else {
                callback.next(map);
            }
        } else {
            callback.next(map);
        }
    }
}
