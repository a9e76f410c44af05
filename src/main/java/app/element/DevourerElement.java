/*
 * A board element that takes a set number of hits before it can fall. The level-bound constructor
 * sets lives from the type (1 for devourer, 2 for devourerTwo, 0 otherwise) and starts an endless
 * squash-and-stretch pulse. Each showScorePopup lowers lives by one, and canFall is true once
 * lives is at most 1. refresh sets the board's devourerActive flag. Removal plays a crush sound
 * and an explosion effect at the element.
 */
package app.element;

import app.board.GameElement;
import app.util.BonusTimeSound;
import app.util.SoundPlayer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.match3.core.enums.ElementType;
import game.actors.DevourerActor;
import game.board.BoardView;

import java.util.Map;

public final class DevourerElement
        extends GameElement {
    /**
     * Remaining hits; devourerTwo starts at 2, drops to 1 after one showScorePopup, and can fall
     * from then on.
     */
    public int lives;

    /**
     * Level-less constructor: lives stays 0 and no pulse is added, so duplicate sets both lives
     * and the level itself.
     */
    public DevourerElement(int x, int y, ElementType type) {
        super(x, y, type);
    }

    // True for a plain SpecialElement (not a BarrierProducer) with nothing attached to it
    public static boolean isPlainEmptyElement(GameElement element) {
        return element != null && element instanceof SpecialElement &&
                !(element instanceof BarrierProducer) && element.upperLink == null &&
                element.frame == null && element.mark == null && element.counter == null;
    }

    @Override
    public final void initRenderer() {
        this.renderer = new DevourerActor(this);
    }

    @Override
    public final boolean canFall() {
        // A fresh devourer with 1 life can fall at once, while devourerTwo needs one hit first.
        return this.lives <= 1;
    }

    @Override
    public final void prepareRemove() {
        SoundPlayer.play("game/sound.devourer.crush");
    }

    @Override
    public final void onAfterRemove() {
        float x = getX() + 49.0F;
        float y = getY();
        Group gameStage = getParent();
        // The effect needs the parent group as its stage, so it is skipped when the element has no
        // parent; its x is 49 right of the element.
        if (gameStage != null) {
            BonusTimeSound.play("game/eleDevourer", null, "explode", x, y, gameStage, null);
        }
    }

    @Override
    public final void refresh(Map<String, ?> param) {
        super.refresh(param);
        // The flag is set after the base refresh, on every refresh call.
        this.level.board.devourerActive = true;
    }

    @Override
    public final boolean canMergeWith(GameElement other) {
        return true;
    }

    @Override
    public final GameElement duplicate() {
        // Uses the constructor without a level, so no pulse action is added; lives is copied and
        // the level is bound afterwards.
        GameElement element = new DevourerElement(this.posX, this.posY, this.elementType);
        ((DevourerElement) element).lives = this.lives;
        element.bindLevel(this.level);
        element.overlay = this.overlay;
        element.mark = this.mark;
        element.frame = this.frame;
        return element;
    }

    @Override
    public final void showScorePopup(Map<String, ?> moves) {
        super.showScorePopup(moves);
        // The life is taken after the base popup, and an active element is hidden at the same
        // time.
        this.lives--;
        if (this.isActive) {
            setVisible(false);
        }
    }

    public DevourerElement(int x, int y, ElementType type, BoardView level) {
        super(x, y, type, level);
        if (type == ElementType.devourer) {
            this.lives = 1;
        } else if (type == ElementType.devourerTwo) {
            this.lives = 2;
        }
        addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1F, 0.9F, 1.0F), Actions.scaleTo(1.0F, 1.0F, 1.0F))));
    }
}
