/*
 * Single-layer static barrier drawn by an ElementBackground renderer. Removal plays a hard-barrier
 * crush sound and then an explosion at the cell origin. duplicate builds a new one bound to the
 * level and copies the overlay, mark and frame.
 */
package app.element;

import app.board.GameElement;
import app.util.BonusTimeSound;
import app.util.SoundPlayer;
import com.badlogic.gdx.math.Vector2;
import com.lorrolix.match3.core.enums.ElementType;
import game.actors.ElementBackground;
import game.board.BoardView;

public final class HardDropableBarrierElement
        extends StaticBaseElement {
    @Override
    public final void initRenderer() {
        this.renderer = new ElementBackground(this);
    }

    @Override
    public final boolean canMergeWith(GameElement other) {
        return true;
    }

    @Override
    public final GameElement duplicate() {
        GameElement element = new HardDropableBarrierElement(this.posX, this.posY, this.elementType, this.level);
        element.overlay = this.overlay;
        element.mark = this.mark;
        element.frame = this.frame;
        return element;
    }

    @Override
    public final void prepareRemove() {
        SoundPlayer.play("game/sound.hardbarrier.crush");
    }

    @Override
    public final void onAfterRemove() {
        Vector2 pos = this.level.getCellOrigin(this.posX, this.posY);
        // Unlike DropableBarrierElement, the 49 offset is applied to y as well as x.
        BonusTimeSound.play("game/eleHardDropableBarrier", null, "explode", pos.x + 49.0F, 49.0F + pos.y, this.level.getStage());
    }

    public HardDropableBarrierElement(int posX, int posY, ElementType type, BoardView level) {
        super(posX, posY, type, level);
    }
}
