/*
 * Three-state barrier whose state2, set from its type, decides how it acts. It falls only when
 * off, and lets elements pass and merge only when on. A hit while on turns it off and adds it to
 * board.pendingUnions. prepareRemove plays the type-barrier crush sound, while onAfterRemove does
 * nothing.
 */
package app.element;

import app.board.GameElement;
import app.util.SoundPlayer;
import com.lorrolix.match3.core.enums.ElementType;
import game.actors.UnionBarrierActor;
import game.board.BoardView;

import java.util.Map;

public final class UnionBarrierElement
        extends GameElement {
    // 0 = off, 1 = about to turn on, 2 = on
    public int state2 = 0;

    public UnionBarrierElement(int posX, int posY, ElementType type, BoardView level) {
        super(posX, posY, type, level);
        if (type == ElementType.unionBarrierOff) {
            this.state2 = 0;
        } else if (type == ElementType.unionBarrierWillOn) {
            this.state2 = 1;
        } else if (type == ElementType.unionBarrierOn) {
            this.state2 = 2;
        }
    }

    @Override
    public final void initRenderer() {
        this.renderer = new UnionBarrierActor(this);
    }

    @Override
    public final boolean canFall() {
        // Only the off state falls, so a barrier that is about to turn on neither falls, passes
        // nor merges.
        return this.state2 == 0;
    }


    @Override
    public final void prepareRemove() {
        SoundPlayer.play("game/sound.typebarrier.crush");
    }

    @Override
    public final void onAfterRemove() {
    }

    @Override
    public final boolean allowsPass(GameElement fromElement) {
        return this.state2 == 2;
    }

    @Override
    public final boolean isMergeable(GameElement fromElement) {
        return this.state2 == 2;
    }

    @Override
    public final GameElement duplicate() {
        GameElement element = new UnionBarrierElement(this.posX, this.posY, this.elementType, this.level);
        ((UnionBarrierElement) element).state2 = this.state2;
        element.overlay = this.overlay;
        element.mark = this.mark;
        element.frame = this.frame;
        return element;
    }

    @Override
    public final void showScorePopup(Map<String, ?> moves) {
        super.showScorePopup(moves);
        // A hit while on turns it off and queues it in board.pendingUnions. Hits in state 0 or 1
        // only run the base popup.
        if (this.state2 == 2) {
            this.state2 = 0;
            this.board.pendingUnions.add(this);
        }
    }
}
