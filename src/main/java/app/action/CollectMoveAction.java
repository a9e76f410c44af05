/*
 * Hands the leftover collect icons in state.actors to magic collectors on the board. A collector
 * is eligible while its collectorLevel is below 4 and its targetNumber is at most 0. Each icon in
 * turn raises a randomly chosen eligible collector by one level, then flies to that collector's
 * cell, runs CreatureIdleRunnable and removes itself. The chain resumes through callback.next 0.5
 * s later, or at once when there are no icons or no eligible collectors.
 */
package app.action;

import app.board.GameElement;
import app.element.MagicCollectorElement;
import app.flow.StepRunner;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;
import game.board.BoardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//把收集图标随机分给可升级的神兽,并飞向它们
public final class CollectMoveAction extends BaseEffect {

    /**
     * Re-run after each assignment because collectorLevel changes: a collector at level 3 that
     * receives one icon reaches 4 and drops out.
     */
    public static ArrayList<MagicCollectorElement> filterMovable(ArrayList<MagicCollectorElement> elements) {
        ArrayList<MagicCollectorElement> result = new ArrayList<MagicCollectorElement>();
        for (MagicCollectorElement item : elements) {
            if (item.collectorLevel < 4 && item.targetNumber <= 0) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public void execute(Map<String, Object> data, final StepRunner callback) {
        if (state.actors.size() > 0) {
            ArrayList<MagicCollectorElement> targets = new ArrayList<MagicCollectorElement>();
            int y = state.minY;
            int mx = state.maxY;
            int x = state.minX;
            int mxx = state.maxX;
            for (int i = y; i < mx; i++) {
                for (int ii = x; ii < mxx; ii++) {
                    GameElement element = state.getElementAt(ii, i);
                    if (element != null && element instanceof MagicCollectorElement) {
                        MagicCollectorElement target = (MagicCollectorElement) element;
                        if (target.collectorLevel < 4 && target.targetNumber <= 0) {
                            targets.add(target);
                        }
                    }
                }
            }

            // targets passes the same test as filterMovable, so valids starts equal to it; targets
            // keeps every candidate so the filter can be re-run.
            if (targets.size() > 0) {
                ArrayList<Actor> icons = state.actors;
                Map<MagicCollectorElement, List<Actor>> map = new HashMap<MagicCollectorElement, List<Actor>>();
                List<MagicCollectorElement> valids = filterMovable(targets);
                int idx = 0;
                // Stops when icons run out or no collector can level up; leftover icons stay in
                // actors.
                while (valids.size() > 0 && idx < icons.size()) {
                    Actor icon = icons.get(idx);
                    int idx1 = MathUtils.random(0, valids.size() - 1);
                    MagicCollectorElement item = valids.get(idx1);
                    List<Actor> listi = map.get(item);
                    if (listi == null) {
                        listi = new ArrayList<Actor>();
                        map.put(item, listi);
                    }
                    listi.add(icon);
                    // The level is raised here, before any animation, so filterMovable excludes
                    // full collectors for later icons; the on-screen level-up waits for
                    // CreatureIdleRunnable.
                    item.collectorLevel += 1;

                    //重新筛选可用目标
                    valids = filterMovable(targets);
                    idx++;
                }

                for (MagicCollectorElement key : map.keySet()) {
                    List<Actor> ls = map.get(key);
                    // Each icon moves, centred, to the cell origin offset by 49 on both axes over
                    // 0.2 s.
                    Vector2 pt = scene.getCellOrigin(key.posX, key.posY);
                    for (Actor aa : ls) {
                        // One CreatureIdleRunnable runs per icon, so a collector given two icons
                        // plays its level-up twice.
                        RunnableAction remove = Actions.run(new CreatureIdleRunnable(key));
                        aa.addAction(Actions.sequence(Actions.moveToAligned(pt.x + 49f, pt.y + 49f, Align.center, 0.2f), remove, Actions.removeActor()));
                    }
                    // Only assigned icons leave the shared actors list, and only after their
                    // actions are queued; unassigned icons stay for later steps.
                    for (Actor aa : ls) {
                        icons.remove(aa);
                    }
                }
                // The 0.5 s delay outlasts the 0.2 s flight before the chain resumes.
                scene.addAction(Actions.delay(0.5f, Actions.run(new CallbackRunnable2(callback, data))));
            } else {
                callback.next(data);
            }
        } else {
            callback.next(data);
        }
    }

    public CollectMoveAction(BoardView scene) {
        super(scene);
        stepId = 120;
    }

}
