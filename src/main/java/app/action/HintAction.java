/*
 * Shares its union-barrier grouping with ChainMarkAction, but its default branch gathers whole
 * groups whose members all have state2 0 instead of promoting single members. Modes 0 and 1
 * continue the chain at once after resetting the move controller or advancing the helper. The
 * default branch continues at once only when no group qualifies; otherwise it sets state.stage,
 * stores the barriers in board.pending and starts fillController.refill(true), without calling
 * callback.
 */
package app.action;

import app.board.GameElement;
import app.element.UnionBarrierElement;
import app.screens.AdLoadCallback;
import app.flow.StepRunner;
import com.lorrolix.match3.core.enums.Direction;
import com.lorrolix.match3.help.Helper;
import game.board.BoardView;
import util.Log2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 按模式执行:0 重置移动控制,1 推进引导提示,其他 收集 state2 均为 0 的联合障碍组.
 */
public final class HintAction extends BaseEffect {

    /**
     * Chooses the branch: 0 and 1 as their cases, and any other value the union branch.
     */
    public int mode;

    public HintAction(BoardView scene, int mode) {
        // Public mode 1 maps to id 1020 with mode 1, 2 to id 5 with mode 2, and anything else to
        // id 6 with mode 0; for example, mode 0 yields (6, 0).
        this(mode == 1 ? 1020 : mode == 2 ? 5 : 6, mode == 1 ? 1 : mode == 2 ? 2 : 0, scene);
    }

    public HintAction(int effectId, int mode, BoardView scene) {
        super(scene);
        this.stepId = effectId;
        this.mode = mode;
    }

    @Override
    public void execute(Map<String, Object> data, final StepRunner callback) {
        switch (mode) {
            case 0:
                Log2.info(HintAction.class.getName());
                scene.moveController.reset();
                callback.next(data);
                break;
            case 1:
                AdLoadCallback hintController = scene.hintController;
                // helper is cast to Helper, so it must hold one here; each run either shows the
                // next hint or, when none are left, ends the help.
                if (((Helper) hintController.helper).hasNext()) {
                    ((Helper) hintController.helper).showNext();
                } else {
                    ((Helper) hintController.helper).finishHelp();
                }
                // stepCounter is set after the helper call whichever path it took.
                state.stepCounter = stepId;
                callback.next(data);
                break;
            default:
                ArrayList<UnionBarrierElement> elements = new ArrayList<UnionBarrierElement>();
                ArrayList<GameElement> check = new ArrayList<GameElement>();
                ArrayList<List<UnionBarrierElement>> unions = new ArrayList<List<UnionBarrierElement>>();
                // Same grouping as ChainMarkAction's default branch: every union barrier ends up
                // in exactly one group of four-way connected barriers.
                for (int offsetY = state.minY; offsetY < state.maxY; offsetY++) {
                    for (int offsetX = state.minX; offsetX < state.maxX; offsetX++) {
                        GameElement tmp = state.getElementAt(offsetX, offsetY);
                        if (tmp == null || !(tmp instanceof UnionBarrierElement) || check.contains(tmp)) {
                            continue;
                        }
                        check.add(tmp);
                        UnionBarrierElement unionb = (UnionBarrierElement) tmp;
                        List<UnionBarrierElement> found = null;
                        for (List<UnionBarrierElement> ls0 : unions) {
                            if (ls0.contains(tmp)){
                                found = ls0;
                                break;
                            }
                        }
                        if (found == null) {
                            ArrayList<UnionBarrierElement> group = new ArrayList<UnionBarrierElement>();
                            group.add(unionb);
                            addConnected(unionb, group);
                            unions.add(group);
                        }
                    }
                }
                //只保留所有元素 state2 都为 0 的组
                for (List<UnionBarrierElement> l : unions) {
                    // One nonzero state2 rules out the whole group; for example, a group with
                    // state2 values 0, 0, 1 is skipped.
                    boolean allRemove = true;
                    for (UnionBarrierElement ele : l) {
                        if (ele.state2 != 0) {
                            allRemove = false;
                        }
                    }
                    if (allRemove) {
                        elements.addAll(l);
                    }
                }

                if (elements.size() > 0) {
                    // Widens the barrier list to GameElement before storing it as board.pending.
                    ArrayList<GameElement> union1 = new ArrayList<GameElement>();
                    for (UnionBarrierElement ele : elements) {
                        union1.add(ele);
                    }
                    // callback is not called on this path; stage is set to stepId before
                    // refill(true) starts.
                    state.stage = stepId;
                    scene.board.pending = union1;
                    scene.fillController.refill(true);
                } else {
                    callback.next(data);
                }
        }
    }

    //递归收集上下左右相连的联合障碍
    public final void addConnected(UnionBarrierElement element, ArrayList<UnionBarrierElement> unions) {
        // Same four-way flood fill as ChainMarkAction.addConnected: each unseen neighbouring
        // barrier is appended before recursing, so the caller must put the start element in the
        // list first.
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
