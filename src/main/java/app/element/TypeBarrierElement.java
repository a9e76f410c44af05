/*
 * Barrier tied to one basic element kind. The constructor maps barrierA..E to eleA..E in
 * matchType, and getType reports matchType instead of the barrier's own type. isMergeable accepts
 * only elements whose getElementType equals matchType. Removal plays a crush sound and an
 * explosion effect keyed by matchType.code at the cell origin.
 */
package app.element;

import app.board.GameElement;
import app.util.BonusTimeSound;
import app.util.SoundPlayer;
import com.badlogic.gdx.math.Vector2;
import com.lorrolix.match3.core.enums.ElementType;
import game.board.BoardView;

public final class TypeBarrierElement
        extends GameElement {
    /**
     * Left null for any type other than barrierA..E.
     */
    public ElementType matchType;

    public TypeBarrierElement(int x, int y, ElementType type, BoardView level) {
        super(x, y, type, level);
        if (this.elementType == ElementType.barrierA) {
            this.matchType = ElementType.eleA;
        } else if (this.elementType == ElementType.barrierB) {
            this.matchType = ElementType.eleB;
        } else if (this.elementType == ElementType.barrierC) {
            this.matchType = ElementType.eleC;
        } else if (this.elementType == ElementType.barrierD) {
            this.matchType = ElementType.eleD;
        } else if (this.elementType == ElementType.barrierE) {
            this.matchType = ElementType.eleE;
        }
    }

    @Override
    public final ElementType getType() {
        // For a type outside barrierA..E this returns null.
        return matchType;
    }

    @Override
    public final void prepareRemove() {
        SoundPlayer.play("game/sound.typebarrier.crush");
    }

    @Override
    public final void onAfterRemove() {
        Vector2 pos = this.level.getCellOrigin(this.posX, this.posY);
        // matchType.code picks the effect variant, so onAfterRemove throws NullPointerException
        // when matchType is null.
        BonusTimeSound.play("game/eleTypeBarrier", this.matchType.code,
                "explode", pos.x + 49.0F, pos.y, this.level.getStage());
    }

    @Override
    public final boolean isMergeable(GameElement element) {
        // barrierB, for example, accepts only eleB.
        return this.matchType == element.getElementType();
    }

    @Override
    public final GameElement duplicate() {
        GameElement element = new TypeBarrierElement(this.posX, this.posY, this.elementType, this.level);
        element.overlay = this.overlay;
        element.mark = this.mark;
        element.frame = this.frame;
        return element;
    }
}
