/*
 * Falling element whose removal effects depend on value. With value above zero, prepareRemove
 * plays a sound and onAfterRemove starts a one-shot work animation whose end is handled by a
 * MilkWorkListener. At zero or below, neither plays. getDelay is fixed at 0.2.
 */
package app.element;

import app.board.GameElement;
import app.util.SoundPlayer;
import com.lorrolix.match3.core.enums.ElementType;
import game.actors.MilkActor;
import game.actors.MilkWorkListener;
import game.board.BoardView;

public final class MilkElement
        extends GameElement {
    @Override
    public final void initRenderer() {
        this.renderer = new MilkActor(this);
    }

    @Override
    public final boolean canFall() {
        return true;
    }

    @Override
    public final void prepareRemove() {
        if (this.value > 0) {
            SoundPlayer.play("game/sound.create.milk");
        }
    }

    @Override
    public final void onAfterRemove() {
        if (this.value > 0) {
            // The cast depends on initRenderer having created a MilkActor.
            MilkActor actor = (MilkActor) this.renderer;
            actor.setAnimation("work", false).
                    setListener(new MilkWorkListener(actor));
        }
    }

    /**
     * The override is empty and does not call super, so the base removal from the board never runs
     * for this element.
     */
    @Override
    public final void removeFromBoard() {
    }

    @Override
    public final float getDelay() {
        return 0.2F;
    }

    @Override
    public final boolean canMergeWith(GameElement other) {
        return true;
    }

    @Override
    public final GameElement duplicate() {
        GameElement element = new MilkElement(this.posX, this.posY, this.elementType, this.level);
        element.overlay = this.overlay;
        element.mark = this.mark;
        element.frame = this.frame;
        return element;
    }

    public MilkElement(int posX, int posY, ElementType type, BoardView level) {
        super(posX, posY, type, level);
    }
}
