/*
 * Turns special pieces next to each beehive that just produced a seed into pieces of that seed's
 * type. For every beehive in the board state's seedBeehives list it gathers the in-bounds
 * neighbours plus whatever stands on the beehive's own cell. Each qualifying piece is rebuilt
 * through the scene's createElement, keeping its magic, frozen, lock and dynamic layers. The old
 * actor is then removed, and a tint sound may play. Afterwards the list is cleared and the step
 * chain continues after a half-second delay; with no seeded beehives it continues at once.
 */
package app.action;

import app.board.ElementBase;
import app.board.FrozenTile;
import app.board.GameElement;
import app.board.LevelBoard;
import app.board.Lock2;
import app.core.BoardHelper;
import app.util.BonusTimeSound;
import app.element.BeehiveElement;
import app.element.SpecialElement;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.match3.core.enums.ElementType;
import com.lorrolix.match3.core.enums.FrozenType;
import com.lorrolix.match3.core.enums.LockType;
import game.board.BoardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class BeehiveStep extends BaseEffect {
    public BeehiveStep(BoardView boardView) {
        super(boardView);
        this.stepId = 100;
    }

    @Override
    public final void execute(Map<String, Object> map, app.flow.StepRunner callback) {
        LevelBoard state = this.state;
        if (state.seedBeehives.size() > 0) {
            Iterator it = state.seedBeehives.iterator();
            while (it.hasNext()) {
                BeehiveElement beehiveElement = (BeehiveElement) ((GameElement) it.next());
                Map<String, Object> map2 = new HashMap<>();
                map2.put("elements", beehiveElement.lastProducedSeed.code);
                BoardHelper boardHelper = state.moveController;
                HashMap candidate = state.elements;
                int i = state.minX;
                int i2 = state.maxX;
                int i3 = state.minY;
                int i4 = state.maxY;
                boardHelper.getClass();
                // Neighbours come from BoardHelper within the board bounds; the element on the
                // beehive's own cell is appended so it can be converted too.
                ArrayList<GameElement> all = BoardHelper.getAllNeighbours(candidate, beehiveElement, i, i2, i3, i4);
                GameElement candidate2 = state.getElementAt(beehiveElement.posX, beehiveElement.posY);
                if (candidate2 != null) {
                    all.add(candidate2);
                }
                for (GameElement gameElement : all) {
                    // Only special elements without a bind counter are rebuilt; null entries,
                    // plain pieces and bound ones are left as they are.
                    if (gameElement != null && (gameElement instanceof SpecialElement) && gameElement.counter == null) {
                        Map<String, String> targetLayer = new HashMap<>();
                        targetLayer.put("elements", beehiveElement.lastProducedSeed.code);
                        ElementBase elementBase = gameElement.upperLink;
                        if (elementBase != null) {
                            targetLayer.put("magics", elementBase.getMagicType().code);
                        }
                        FrozenTile frozenTile = gameElement.frame;
                        if (frozenTile != null) {
                            int level = frozenTile.frozenLevel;
                            String str = FrozenType.frozen.code;
                            // The frozen level maps to a layer code: 2, 3 and 4 pick frozen2,
                            // frozen3 and frozen4, while 1 or any other level keeps frozen.
                            if (level != 1) {
                                if (level == 2) {
                                    str = FrozenType.frozen2.code;
                                } else if (level == 3) {
                                    str = FrozenType.frozen3.code;
                                } else if (level == 4) {
                                    str = FrozenType.frozen4.code;
                                }
                            }
                            targetLayer.put("frozens", str);
                        }
                        Lock2 lock2 = gameElement.overlay;
                        if (lock2 != null) {
                            int remaining = lock2.remaining;
                            String str = LockType.lock.code;
                            // A remaining count of exactly 2 selects lock2; every other count,
                            // such as 1 or 3, writes the plain lock code.
                            if (remaining != 1 && remaining == 2) {
                                str = LockType.lock2.code;
                            }
                            targetLayer.put("locks", str);
                        }
                        if (gameElement.sprite != null) {
                            targetLayer.put("dynamics", "u");
                        }
                        // The new piece takes the seed type, while the other entries in
                        // targetLayer keep the old cell's coverings; the old actor is removed
                        // right after.
                        this.scene.createElement(gameElement.posX, gameElement.posY, targetLayer);
                        gameElement.remove();
                        ElementType type = beehiveElement.lastProducedSeed;
                        Vector2 vector = this.scene.getCellCenter(beehiveElement.posX, beehiveElement.posY);
                        String code = type.code;
                        // The sound plays only when the seed code occurs within "ABCDEF", for
                        // example a single letter from A to F.
                        if ("ABCDEF".contains(code)) {
                            BonusTimeSound.play("game/eleBeehive", code, "tint", vector.x, vector.y, this.scene.getStage());
                        }
                    }
                }
            }
            // Clearing the list keeps the same beehives from converting their neighbours again on
            // a later pass.
            state.seedBeehives.clear();
            this.scene.addAction(Actions.delay(0.5f, Actions.run(new CallbackRunnable(callback, map))));
            return;
        }
        callback.next(map);
    }
}
