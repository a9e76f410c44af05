/*
 * Runs one of three turn steps chosen by mode, all reading and writing the shared LevelBoard
 * state. Mode 0 resumes play unless the board is waiting or the level has ended. Mode 1 checks for
 * a possible three-in-line and marks the board waiting when there is none and no booster is
 * available. Any other mode picks, for each pending union barrier, one random member of its
 * connected group whose state2 is 1 and raises it to 2. Every branch hands on through
 * callback.next, except where it stops to show the game screen or to wait.
 */
package app.action;

import app.board.GameElement;
import app.element.UnionBarrierElement;
import app.flow.StepRunner;
import com.badlogic.gdx.math.MathUtils;
import com.lorrolix.match3.core.enums.Direction;
import game.board.BoardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ChainMarkAction extends BaseEffect {

    /**
     * Chooses the branch in execute: 0 and 1 as their cases, and every other value, including 2,
     * the union branch.
     */
    public int mode;

    public ChainMarkAction(BoardView scene, int mode) {
        // Maps the public mode to a step id and an internal mode: 1 gives (1000, 1), 2 gives (265,
        // 2), and any other value gives (1040, 0); for example, mode 7 becomes id 1040 with mode
        // 0.
        this(mode == 1 ? 1000 : mode == 2 ? 265 : 1040, mode == 1 ? 1 : mode == 2 ? 2 : 0, scene);
    }

    /**
     * Sets stepId directly, so a caller can pair any id with any mode.
     */
    public ChainMarkAction(int effectId, int mode, BoardView scene) {
        super(scene);
        this.stepId = effectId;
        this.mode = mode;
    }

    @Override
    public void execute(Map<String, Object> data, final StepRunner callback) {
        switch (mode) {
            case 0:
                // A board already marked waiting, as the mode 1 branch does, shows the game screen
                // and does not continue the chain.
                if (state.waiting) {
                    scene.screenContext.gameScreen.show();
                } else if (!state.finished) {
                    // When checkLevelEnd returns true, callback is not called, so the chain stops
                    // in this step; otherwise the turn is marked resolved, unpaused and passed on.
                    if (!scene.checkLevelEnd()) {
                        state.resolved = true;
                        state.paused = false;
                        callback.next(data);
                    }
                }
                break;
            case 1:
                //棋盘上没有可三消的组合时,标记等待
                boolean found = state.moveController.hasThreeInLine(state.elements, state.minX, state.maxX, state.minY, state.maxY);
                if (!found) {
                    // stepCounter records this step even when a booster is still available, but in
                    // that case callback is not called and the chain waits here.
                    state.stepCounter = stepId;
                    if (!scene.boosterController.isAvailable()) {
                        state.waiting = true;
                        callback.next(data);
                    }
                } else {
                    callback.next(data);
                }
                break;
            default:
                // A null or empty pendingUnions skips straight to callback.next.
                if (state.pendingUnions != null && state.pendingUnions.size() > 0) {
                    ArrayList<UnionBarrierElement> pendingUnions = state.pendingUnions;
                    ArrayList<UnionBarrierElement> added2 = new ArrayList<UnionBarrierElement>();
                    ArrayList<GameElement> check2 = new ArrayList<GameElement>();
                    ArrayList<List<UnionBarrierElement>> unions2 = new ArrayList<List<UnionBarrierElement>>();
                    // Each union barrier on the board is grouped once: check2 skips barriers
                    // already visited, and a barrier already inside an earlier group starts no new
                    // group.
                    for (int offsetY = state.minY; offsetY < state.maxY; offsetY++) {
                        for (int offsetX = state.minX; offsetX < state.maxX; offsetX++) {
                            GameElement tmp = state.getElementAt(offsetX, offsetY);
                            if (tmp == null || !(tmp instanceof UnionBarrierElement) || check2.contains(tmp)) {
                                continue;
                            }
                            check2.add(tmp);
                            UnionBarrierElement unionb2 = (UnionBarrierElement) tmp;
                            List<UnionBarrierElement> found2 = null;
                            for (List<UnionBarrierElement> ls0 : unions2) {
                                if (ls0.contains(tmp)){
                                    found2 = ls0;
                                    break;
                                }
                            }
                            if (found2 == null) {
                                ArrayList<UnionBarrierElement> group2 = new ArrayList<UnionBarrierElement>();
                                group2.add(unionb2);
                                // The start element is added before addConnected runs, so the
                                // contains check there keeps the flood from adding it again.
                                addConnected(unionb2, group2);
                                unions2.add(group2);
                            }
                        }
                    }
                    // Groups with no member in state2 1 contribute nothing, and two pending
                    // barriers in the same group may pick the same member.
                    for (UnionBarrierElement item : pendingUnions) {
                        List<UnionBarrierElement> findUnions = null;
                        for(List<UnionBarrierElement> ls0 : unions2){
                            if(ls0.contains(item)){
                                findUnions = ls0;
                                break;
                            }
                        }
                        UnionBarrierElement rr = null;
                        if (findUnions != null && findUnions.size() > 0) {
                            List<UnionBarrierElement> hintUnions = new ArrayList<UnionBarrierElement>();
                            for (UnionBarrierElement el : findUnions) {
                                //只从 state2 为 1 的元素中随机选择
                                if (el.state2 == 1) {
                                    hintUnions.add(el);
                                }
                            }
                            if (hintUnions.size() > 0) {
                                // MathUtils.random is inclusive at both ends, so with 3 candidates
                                // the index is 0, 1 or 2.
                                rr = hintUnions.get(MathUtils.random(0, hintUnions.size() - 1));
                            }
                        }
                        if (rr != null) {
                            added2.add(rr);
                        }
                    }
                    // Promotion happens only after all picks, so a member chosen for one pending
                    // barrier is still a candidate for later ones in this pass.
                    for (UnionBarrierElement barr : added2) {
                        barr.state2 = 2;
                    }
                    // Clearing the shared list means the next run of this branch does nothing
                    // until new pending unions are added.
                    pendingUnions.clear();
                }
                callback.next(data);

        }

    }

    //递归收集上下左右相连的联合障碍
    public final void addConnected(UnionBarrierElement element, ArrayList<UnionBarrierElement> unions) {
        // Neighbours are probed top, bottom, left, right. Each unseen UnionBarrierElement is
        // appended before recursing, so cycles stop and every barrier appears once; recursion
        // depth grows with group size.
        GameElement e1 = element.neighbor(Direction.top);
        GameElement e2 = element.neighbor(Direction.bottom);
        GameElement e3 = element.neighbor(Direction.left);
        GameElement e4 = element.neighbor(Direction.right);
        if (e1 != null && e1 instanceof UnionBarrierElement && !unions.contains(e1)) {
            unions.add((UnionBarrierElement) e1);
            addConnected((UnionBarrierElement) e1, unions);
        }
        if (e2 != null && e2 instanceof UnionBarrierElement && !unions.contains(e2)) {
            unions.add((UnionBarrierElement) e2);
            addConnected((UnionBarrierElement) e2, unions);
        }
        if (e3 != null && e3 instanceof UnionBarrierElement && !unions.contains(e3)) {
            unions.add((UnionBarrierElement) e3);
            addConnected((UnionBarrierElement) e3, unions);
        }
        if (e4 != null && e4 instanceof UnionBarrierElement && !unions.contains(e4)) {
            unions.add((UnionBarrierElement) e4);
            addConnected((UnionBarrierElement) e4, unions);
        }
    }
}
