/*
 * Wakes special elements that have a sprite. It scans the board rectangle for them and calls
 * onSettled on each. After 0.2 s it runs DelayedDoneTask, which records the step id and continues
 * the chain. With none found the chain continues immediately.
 */
package app.action;

import app.board.GameElement;
import app.board.LevelBoard;
import app.element.SpecialElement;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import game.board.BoardView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class TriggerStep extends BaseEffect {
    public TriggerStep(BoardView boardView) {
        super(boardView);
        this.stepId = 180;
    }

    @Override
    public final void execute(Map<String, Object> map, app.flow.StepRunner callback) {
        ArrayList arrayList = new ArrayList();
        LevelBoard state = this.state;
        GameElement gameElement;
        // The bounds are read once into locals; maxY and maxX are exclusive.
        for (int l = state.minY, l2 = state.maxY, l3 = state.minX, l4 = state.maxX; l < l2; ++l) {
            for (int k = l3; k < l4; ++k) {
                gameElement = state.getElementAt(k, l);
                if (gameElement != null && (gameElement instanceof SpecialElement) && gameElement.sprite != null) {
                    arrayList.add(gameElement);
                }
            }
        }
        if (arrayList.size() > 0) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((GameElement) it.next()).onSettled();
            }
            this.scene.addAction(Actions.delay(0.2f, Actions.run(new DelayedDoneTask(this, callback, map))));
            return;
        }
        callback.next(map);
    }
}
