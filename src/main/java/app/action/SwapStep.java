/*
 * Swaps each movable bound piece with a partner chosen by findTargetPairs using UnlockedFilter.
 * For each pair, both actors are snapped to their grid positions, their coordinates and board grid
 * slots are exchanged at once, and tweens carry them to their new cells. The second element of
 * each pair runs a CountdownTask when its tween ends. The last of these triggers ResetTask, which
 * sets stepCounter and drops elements, so this path never calls the callback directly. When no
 * bound piece or no pair is found, the chain continues at once.
 */
package app.action;

import app.board.BindElement;
import app.board.GameElement;
import app.board.LevelBoard;
import app.board.NullSafeRunnable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import game.board.BoardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class SwapStep extends BaseEffect {
    public SwapStep(BoardView boardView) {
        super(boardView);
        this.stepId = 230;
    }

    @Override
    public final void execute(Map<String, Object> map, app.flow.StepRunner callback) {
        ArrayList arrayList = new ArrayList();
        LevelBoard state = this.state;
        for (int i = state.minY; i < state.maxY; i++) {
            for (int i2 = state.minX; i2 < state.maxX; i2++) {
                GameElement elementAt = state.getElementAt(i2, i);
                if (elementAt != null) {
                    BindElement bindElement = elementAt.counter;
                    // Only elements whose bind counter is movable take part.
                    if (bindElement != null && bindElement.movable) {
                        arrayList.add(elementAt);
                    }
                }
            }
        }
        ArrayList<GameElement> arrayList2 = new ArrayList();
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            arrayList2.add(((GameElement) it2.next()));
        }
        if (!arrayList2.isEmpty()) {
            HashMap<GameElement, GameElement> pairs = findTargetPairs(arrayList2, new UnlockedFilter());
            if (pairs.size() > 0) {
                ResetTask reset = new ResetTask(this);
                int count = 0;
                for (GameElement gameElement : pairs.keySet()) {
                    GameElement gameElement2 = (GameElement) pairs.get(gameElement);
                    count++;
                    // count is the pair's position in iteration order, so only the task built for
                    // the last pair matches pairs.size() and runs reset.
                    CountdownTask lastCallback = new CountdownTask(gameElement, count, pairs, reset);
                    gameElement.clearActions();
                    // Running tweens are cleared and each actor is snapped to its current cell at
                    // 98 units per cell, so the new tweens start from grid positions.
                    gameElement.setPosition(gameElement.posX * 98.0f, gameElement.posY * 98.0f);
                    gameElement2.clearActions();
                    gameElement2.setPosition(gameElement2.posX * 98.0f, gameElement2.posY * 98.0f);
                    int i5 = gameElement.posX;
                    int i6 = gameElement.posY;
                    float f = i5 * 98.0f;
                    float f2 = i6 * 98.0f;
                    int i7 = gameElement2.posX;
                    int i8 = gameElement2.posY;
                    float f3 = i7 * 98.0f;
                    float f4 = i8 * 98.0f;
                    // Worked example: an element at (2,3) and a partner at (5,3) start at
                    // (196,294) and (490,294); afterwards the element has cell (5,3), the partner
                    // has (2,3), and the grid slots match.
                    gameElement.posX = i7;
                    gameElement.posY = i8;
                    gameElement2.posX = i5;
                    gameElement2.posY = i6;
                    gameElement.board.putElement(i5, i6, gameElement2);
                    gameElement.board.putElement(i7, i8, gameElement);
                    RunnableAction act = Actions.run(new NullSafeRunnable(lastCallback));
                    ParallelAction arrival;
                    ParallelAction departure;
                    // Adjacent pairs slide for 0.4 s with a 1.2 scale pulse. Other pairs shrink,
                    // jump and grow back, which takes 0.5 s in total.
                    if (gameElement.isAdjacent(gameElement2)) {
                        arrival = Actions.parallel(Actions.moveTo(f3, f4, 0.4f), Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f)));
                        departure = Actions.parallel(Actions.moveTo(f, f2, 0.4f), Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f)));
                    } else {
                        arrival = Actions.sequence(Actions.delay(0.1f), Actions.scaleTo(0.0f, 0.0f, 0.2f), Actions.moveTo(f3, f4), Actions.scaleTo(1.0f, 1.0f, 0.2f));
                        departure = Actions.sequence(Actions.delay(0.1f), Actions.scaleTo(0.0f, 0.0f, 0.2f), Actions.moveTo(f, f2), Actions.scaleTo(1.0f, 1.0f, 0.2f));
                    }
                    // Only the partner's sequence ends with the countdown action; the element's
                    // arrival tween carries no callback.
                    gameElement.addAction(arrival);
                    gameElement2.addAction(Actions.sequence(departure, act));
                }
                return;
            }
            callback.next(map);
            return;
        }
        callback.next(map);
    }
}
