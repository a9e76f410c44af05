/*
 * A frozen layer over a board cell starts at level 1 to 4, and each crush lowers the level by one.
 * A crush at level 1 takes a slot from the top view's "frozen" target, adds progress, records a
 * growing per-slot delay in the shared context.pointBonus map and starts a BindBreakAction using
 * this object's Bindable methods. It also plays a sound and shows a tip. After the cell's move
 * duration it clears the cell frame once the level reaches zero. The context, board and cell
 * fields must be set before crush or the Bindable methods run.
 */
package app.board;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.match3.core.enums.FrozenType;
import game.board.BoardView;
import app.util.SoundPlayer;
import app.util.UiHelper;

import java.util.Map;

public final class FrozenTile implements Bindable {

    ////////////////////////////////////////////////////////////////////////
    ///// IMAGES
    ////////////////////////////////////////////////////////////////////////
    public final TextureAtlas.AtlasRegion imageFrozen;
    public final TextureAtlas.AtlasRegion imageFrozen2;
    public final TextureAtlas.AtlasRegion imageFrozen3;
    public final TextureAtlas.AtlasRegion imageFrozen4;

    public int slot;
    public float accumulatedBonus;

    public int frozenLevel;
    public LevelBoard context;
    public BoardView board;
    public GameElement cell;

    /**
     * Any type other than the four listed leaves frozenLevel at 0.
     */
    public FrozenTile(FrozenType type) {
        if (type == FrozenType.frozen) {
            frozenLevel = 1;
        } else if (type == FrozenType.frozen2) {
            frozenLevel = 2;
        } else if (type == FrozenType.frozen3) {
            frozenLevel = 3;
        } else if (type == FrozenType.frozen4) {
            frozenLevel = 4;
        }

        // All four level regions are fetched whatever the starting level.
        imageFrozen = UiHelper.getRegion(FrozenType.frozen.imageName);
        imageFrozen2 = UiHelper.getRegion(FrozenType.frozen2.imageName);
        imageFrozen3 = UiHelper.getRegion(FrozenType.frozen3.imageName);
        imageFrozen4 = UiHelper.getRegion(FrozenType.frozen4.imageName);
    }

    @Override
    public Image createImage() {
        // The image always comes from the "frozen" entry, whatever the current level.
        Image frozen = ElementImageFactory.loadImage("frozen");
        frozen.setSize(98, 98);
        UiHelper.centerOrigin(frozen);
        return frozen;
    }

    ///////////////////////////////////////////////////////////////////////
    ///// BINDABLE
    ///////////////////////////////////////////////////////////////////////
    @Override
    public Vector2 getScreenPosition() {
        return cell.localToStageCoordinates(new Vector2());
    }

    @Override
    public float getDelay() {
        // The delay is the pointBonus value that crush read for this slot.
        return accumulatedBonus;
    }

    @Override
    public Vector2 getPosition() {
        return board.screenContext.topView.getTargetPosition(slot);
    }

    @Override
    public int getCount() {
        // Returns the slot index that crush set, not a count; it is 0 before any crush.
        return slot;
    }

    @Override
    public Runnable getClickAction() {
        return new Runnable() {
            @Override
            public void run() {
                // Clicking collects one unit in the slot this layer reported to.
                board.screenContext.topView.collectTarget(slot, 1);
            }
        };
    }

    public void crush(Map<String, ?> params) {
        // Only a level-1 layer asks the top view for a "frozen" slot. Higher levels get 0, so they
        // add no progress, bonus or chain.
        slot = frozenLevel == 1 ? board.screenContext.topView.countTarget("frozen") : 0;
        if (slot > 0) {
            board.screenContext.topView.addTargetProgress(slot, 1);

            // Successive crushes into one slot get growing delays. The first finds null, uses 0
            // and stores 0.05; the next uses 0.05 and stores 0.10.
            Float pb = (Float) context.pointBonus.get(slot);
            if (pb == null) {
                pb = 0f;
            }
            accumulatedBonus = pb;
            context.pointBonus.put(slot, pb + 0.05f);
        }

        // The sound and tip are chosen before the decrement, so they match the level the crush
        // started at.
        if (frozenLevel == 1) {
            // crush sound
            SoundPlayer.play("game/sound.frozen.crush");
        } else {
            // crush 2 sound
            SoundPlayer.play("game/sound.frozen.crush.2");
        }

        if (frozenLevel == 4) {
            cell.showTip("frozen4Explode");
        } else if (frozenLevel == 3) {
            cell.showTip("frozen3Explode");
        } else if (frozenLevel == 2) {
            cell.showTip("frozen2Explode");
        } else if (frozenLevel == 1) {
            cell.showTip("frozenExplode");
        }

        frozenLevel--;

        if (slot > 0) {
            // The chain receives this object as the Bindable that supplies slot, delay and
            // positions.
            BindBreakAction especificChain = new BindBreakAction(this, cell.getStage());
            especificChain.start();
        }

        board.addAction(Actions.delay(cell.getMoveDuration(), Actions.run(new Runnable() {
            @Override
            public void run() {
                // The level is checked when the delayed action fires, not when crush was called.
                if (frozenLevel == 0) {
                    cell.frame = null;
                }
            }
        })));
    }
}
