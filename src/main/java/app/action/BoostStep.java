/*
 * Restarts every animated switch on the board. It scans the board rectangle, with exclusive upper
 * bounds, for elements that have an animation. Each one has its elapsed time reset, is marked busy
 * and is toggled 0.4 s later through SwitchToggle. FinishRunnable is scheduled on the scene 0.6 s
 * later, after the toggles have fired. With no animated elements the chain continues immediately.
 */
package app.action;

import app.board.LevelBoard;
import app.board.GameElement;
import app.board.Switch;
import app.board.SwitchToggle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import game.board.BoardView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class BoostStep extends BaseEffect {
    public BoostStep(BoardView boardView) {
        super(boardView);
        this.stepId = 260;
    }

    @Override
    public final void execute(Map<String, Object> map, app.flow.StepRunner callback) {
        ArrayList arrayList = new ArrayList();
        LevelBoard state = this.state;
        for (int i = state.minY; i < state.maxY; i++) {
            for (int i2 = state.minX; i2 < state.maxX; i2++) {
                GameElement elementAt = state.getElementAt(i2, i);
                if (elementAt != null && elementAt.animation != null) {
                    arrayList.add(elementAt);
                }
            }
        }
        if (arrayList.size() > 0) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Switch animation = ((GameElement) it.next()).animation;
                animation.elapsed = 0.0f;
                animation.busy = true;
                // The toggle is queued on the switch's own board view, not on this step's scene.
                animation.boardView.addAction(Actions.delay(0.4f, Actions.run(new SwitchToggle(animation))));
            }
            this.scene.addAction(Actions.delay(0.6f, Actions.run(new FinishRunnable(this))));
            return;
        }
        callback.next(map);
    }
}
