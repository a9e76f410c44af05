/*
 * Raises and lowers bump tiles when the board is marked dirty and the level has a bumps layer.
 * Every bump tile flips its pressed flag. Tiles that were pressed drop their element from the
 * board. Tiles that were raised lift theirs: the element's layers are saved into the level's seqs
 * list, its actor moves to the stage at its cell origin and plays the bump animation, and the cell
 * gets a space element. If any element was lifted the chain continues through FinishTask after 0.8
 * s; otherwise it continues at once.
 */
package app.action;

import app.animation.ActionAnimator;
import app.board.BumpTile;
import app.board.ElementBase;
import app.board.BindElement;
import app.board.GameElement;
import app.board.LevelBoard;
import app.element.BarrierProducer;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.match3.core.enums.ElementType;
import game.board.BoardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class BumpStep extends BaseEffect {
    public BumpStep(BoardView boardView) {
        super(boardView);
        this.stepId = 4;
    }

    @Override
    public final void execute(Map<String, Object> map, app.flow.StepRunner callback) {
        LevelBoard state = this.state;
        if (state.bumpDirty && state.levelData.hasLayer("bumps")) {
            GridPoint2 gridPoint2;
            // The flag is cleared before any work starts, so each dirty mark causes only one flip.
            state.bumpDirty = false;
            ArrayList<GridPoint2> arrayList = new ArrayList<>();
            ArrayList<GridPoint2> arrayList2 = new ArrayList<>();
            for (int m = state.minY; m < state.maxY; ++m) {
                for (int l = state.minX; l < state.maxX; ++l) {
                    BumpTile bumpTile = (BumpTile) state.bumpGrid.get(new GridPoint2(l, m));
                    if (bumpTile != null) {
                        // Each tile is sorted by its state before the toggle: a tile pressed now
                        // goes to the first list and an unpressed one to the second, and then its
                        // flag flips.
                        if (bumpTile.pressed) {
                            arrayList.add(new GridPoint2(l, m));
                        } else {
                            arrayList2.add(new GridPoint2(l, m));
                        }
                        bumpTile.pressed = !bumpTile.pressed;
                    }
                }
            }
            for (GridPoint2 gridPoint22 : arrayList) {
                GameElement interactable = state.getElementAt(gridPoint22.x, gridPoint22.y);
                if (interactable == null) continue;
                state.putElement(gridPoint22.x, gridPoint22.y, null);
                ((Actor)interactable).remove();
            }
            boolean changed = false;
            for (Object object : arrayList2) {
                gridPoint2 = (GridPoint2)object;
                GameElement obj = state.getElementAt(gridPoint2.x, gridPoint2.y);
                if (obj != null) {
                    HashMap<String, String> targetLayer = new HashMap<String, String>();
                    targetLayer.put("elements", obj.getType().code);
                    // The highest z-index, together with re-adding the actor to the stage, takes
                    // it out of its previous group, so it draws above the board while it animates.
                    obj.setZIndex(Integer.MAX_VALUE);
                    ElementBase elementBase = obj.upperLink;
                    if (elementBase != null) {
                        targetLayer.put("magics", elementBase.getMagicType().code);
                    }
                    if (obj instanceof BarrierProducer) {
                        targetLayer.put("numbers", String.valueOf(((BarrierProducer)obj).spawnCount));
                    }
                    BindElement bindElement = obj.counter;
                    if (bindElement != null) {
                        targetLayer.put("binds", bindElement.movable ? "t" : "s");
                        // This put runs after the BarrierProducer one, so a bound producer ends up
                        // recording freeTurns rather than spawnCount under numbers; the bind mode
                        // is t when movable and s otherwise.
                        targetLayer.put("numbers", String.valueOf(obj.counter.freeTurns));
                    }
                    state.levelData.getSeqsList().add(targetLayer);
                    Vector2 cellOrigin = this.scene.getCellOrigin(obj.posX, obj.posY);
                    obj.setPosition(cellOrigin.x, cellOrigin.y);
                    this.scene.getStage().addActor((Actor)obj);
                    ActionAnimator.play(obj, "action_element/EleBump");
                    changed = true;
                }
                HashMap<String, String> targetLayer = new HashMap<String, String>();
                targetLayer.put("elements", ElementType.space.code);
                // A space element is created on every raised cell, including cells that held no
                // element.
                this.scene.createElement(gridPoint2.x, gridPoint2.y, targetLayer);
            }
            if (changed) {
                this.scene.addAction(Actions.delay(0.8f, Actions.run(new FinishTask(this, callback, map))));
            } else {
                callback.next(map);
            }
            return;
        }
        callback.next(map);
    }
}
