/*
 * A static barrier with up to three layers, held in level2 and set from its type by the
 * level-bound constructor (dropableBarrier 1, Two 2, Three 3). Each showScorePopup removes one
 * layer, and getType maps the layers left back to the matching type. canFall becomes true at one
 * layer or fewer. resolveValue reports the top view's dropableBarrier target count only on the
 * last layer. Removal plays a crush sound and an explosion at the cell origin.
 */
package app.element;

import app.board.ElementImageFactory;
import app.board.GameElement;
import app.util.BonusTimeSound;
import app.util.SoundPlayer;
import app.util.UiHelper;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.match3.core.enums.ElementType;
import game.actors.DropableBarrierActor;
import game.board.BoardView;

import java.util.Map;

public final class DropableBarrierElement
        extends StaticBaseElement {
    /**
     * Layers left; the level-less constructor leaves it 0.
     */
    public int level2;

    public DropableBarrierElement(int posX, int posY, ElementType type) {
        super(posX, posY, type);
    }

    @Override
    public final void initRenderer() {
        this.renderer = new DropableBarrierActor(this);
    }

    @Override
    public final boolean canMergeWith(GameElement other) {
        return true;
    }

    @Override
    public final GameElement duplicate() {
        // The level-less constructor is used so level2 is copied rather than derived from the type
        // again; the level is bound afterwards.
        DropableBarrierElement element = new DropableBarrierElement(this.posX, this.posY, this.elementType);
        element.level2 = this.level2;
        element.bindLevel(this.level);
        element.overlay = this.overlay;
        element.mark = this.mark;
        element.frame = this.frame;
        return element;
    }

    @Override
    public final int resolveValue(Map<String, ?> moves) {
        // For dropableBarrierThree the value is 0 until two hits bring level2 down to 1; after
        // that it is the target count.
        return this.level2 == 1 ? this.level.screenContext.topView.countTarget("dropableBarrier") : 0;
    }

    @Override
    public final Image createImage() {
        Image image = ElementImageFactory.loadImage("dropableBarrier");
        image.setSize(98.0F, 98.0F);
        UiHelper.centerOrigin(image);
        return image;
    }

    @Override
    public final ElementType getType() {
        // A level2 of 0 or outside 1..3 falls back to the stored elementType.
        ElementType type = this.elementType;
        if (this.level2 == 1) {
            type = ElementType.dropableBarrier;
        } else if (this.level2 == 2) {
            type = ElementType.dropableBarrierTwo;
        } else if (this.level2 == 3) {
            type = ElementType.dropableBarrierThree;
        }
        return type;
    }

    @Override
    public final boolean canFall() {
        // dropableBarrierTwo needs one hit before it can fall, and dropableBarrierThree needs two.
        return this.level2 <= 1;
    }


    @Override
    public final void prepareRemove() {
        SoundPlayer.play("game/sound.drop.barrier.crush");
    }

    @Override
    public final void onAfterRemove() {
        // The position comes from the board cell rather than from the actor, and the effect is
        // placed 49 to the right on x only.
        Vector2 pos = this.level.getCellOrigin(this.posX, this.posY);
        BonusTimeSound.play("game/eleDropableBarrier", null, "explode", pos.x + 49.0F, pos.y, this.level.getStage());
    }

    @Override
    public final void showScorePopup(Map<String, ?> moves) {
        super.showScorePopup(moves);

        // One layer is taken after the base popup; an active element is also hidden.
        this.level2--;
        if (this.isActive) {
            setVisible(false);
        }
    }

    public DropableBarrierElement(int posX, int posY, ElementType type, BoardView level) {
        super(posX, posY, type, level);
        if (type == ElementType.dropableBarrier) {
            this.level2 = 1;
        } else if (type == ElementType.dropableBarrierTwo) {
            this.level2 = 2;
        } else if (type == ElementType.dropableBarrierThree) {
            this.level2 = 3;
        }
    }
}
