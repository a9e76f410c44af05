/*
 * Collectible element that never falls and records in triggered that it has been scored. duplicate
 * carries triggered over, together with the overlay, mark and frame. Removal plays the same crush
 * sound as the devourer.
 */
package app.element;

import app.board.GameElement;
import app.util.SoundPlayer;
import com.lorrolix.match3.core.enums.ElementType;
import game.actors.FlagActor;
import game.board.BoardView;

import java.util.Map;

public final class FlagElement
        extends GameElement {
    public boolean triggered;

    @Override
    public final void initRenderer() {
        this.renderer = new FlagActor(this);
    }

    @Override
    public final boolean isCollectible() {
        return true;
    }

    @Override
    public final boolean canFall() {
        return false;
    }


    @Override
    public final void prepareRemove() {
        SoundPlayer.play("game/sound.devourer.crush");
    }

    @Override
    public final boolean canMergeWith(GameElement other) {
        return true;
    }

    @Override
    public final GameElement duplicate() {
        FlagElement element = new FlagElement(this.posX, this.posY, this.elementType, this.level);
        element.bindLevel(this.level);
        // Copying triggered keeps a duplicate of a scored flag marked as scored.
        element.triggered = this.triggered;
        element.overlay = this.overlay;
        element.mark = this.mark;
        element.frame = this.frame;
        return element;
    }

    @Override
    public final void showScorePopup(Map<String, ?> moves) {
        super.showScorePopup(moves);
        // Set after the base popup; nothing in this class clears it again.
        this.triggered = true;
    }

    public FlagElement(int posX, int posY, ElementType type, BoardView level) {
        super(posX, posY, type, level);
    }
}
