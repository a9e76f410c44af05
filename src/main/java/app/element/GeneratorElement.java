/*
 * Collectible element with a countdown, generateCount, that starts at 3. The level-bound
 * constructor reads its cell's seeds and seedMagics layer values into seeds under the keys
 * elements and magics. Each showScorePopup first runs onAfterRemove with the current count, then
 * lowers the count, stopping at 0. ElementDropTask sets the count back to 3 when the last element
 * of a drop lands.
 */
package app.element;

import app.animation.ActionAnimator;
import app.board.GameElement;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.match3.core.enums.ElementType;
import game.actors.GeneratorActor;
import game.board.BoardView;

import java.util.HashMap;
import java.util.Map;

public final class GeneratorElement
        extends GameElement {
    public int generateCount = 3;
    /**
     * The level-less constructor leaves this empty, and duplicate does not copy it.
     */
    public final HashMap seeds = new HashMap<>();

    public GeneratorElement(int x, int y, ElementType type) {
        super(x, y, type);
    }

    @Override
    public final void initRenderer() {
        this.renderer = new GeneratorActor(this);
    }

    @Override
    public final boolean isCollectible() {
        return true;
    }


    @Override
    public final void prepareRemove() {
    }


    @Override
    public final void onAfterRemove() {
        // showScorePopup calls this before lowering the count, so counts 3 and 2 play the active
        // animation, while a count of 1 (the hit that takes it to 0) starts an endless fast
        // wobble.
        if (this.generateCount == 1) {
            addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.05F, 0.95F, 0.1F), Actions.scaleTo(1.0F, 1.0F, 0.1F))));
        } else {
            ActionAnimator.play(this, "action_element/EleGeneratorActive");
        }
    }


    @Override
    public final boolean canMergeWith(GameElement other) {
        return true;
    }

    @Override
    public final GameElement duplicate() {
        GameElement element = new GeneratorElement(this.posX, this.posY, this.elementType);
        element.bindLevel(this.level);
        ((GeneratorElement) element).generateCount = this.generateCount;
        element.overlay = this.overlay;
        element.mark = this.mark;
        element.frame = this.frame;
        return element;
    }

    @Override
    public final void showScorePopup(Map<String, ?> param) {
        onAfterRemove();
        this.generateCount -= 1;
        // Further hits keep the count at 0 instead of making it negative.
        if (this.generateCount <= 0) {
            this.generateCount = 0;
        }
    }

    public GeneratorElement(int x, int y, ElementType type, BoardView level) {
        super(x, y, type, level);
        String elements = this.board.levelData.getLayerValue(this.posX, this.posY, "seeds");
        String magics = this.board.levelData.getLayerValue(this.posX, this.posY, "seedMagics");
        this.seeds.put("elements", elements);
        this.seeds.put("magics", magics);
    }
}
