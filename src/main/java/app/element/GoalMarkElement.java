/*
 * Board element that never falls, lets any element pass and accepts any merge. Scoring it only
 * sets the board's bumpDirty flag. duplicate makes a fresh one without copying overlay, mark or
 * frame.
 */
package app.element;

import app.board.GameElement;
import com.lorrolix.match3.core.enums.ElementType;
import game.board.BoardView;

import java.util.Map;

public final class GoalMarkElement extends GameElement {
    @Override
    public final boolean canFall() {
        return false;
    }


    @Override
    public final boolean allowsPass(GameElement element) {
        return true;
    }

    @Override
    public final boolean canMergeWith(GameElement other) {
        return true;
    }

    @Override
    public final GameElement duplicate() {
        return new GoalMarkElement(this.posX, this.posY, this.elementType, this.level);
    }

    @Override
    public final void showScorePopup(Map<String, ?> param) {
        // There is no super call, so the base popup never runs for this element.
        this.board.bumpDirty = true;
    }

    public GoalMarkElement(int posX, int posY, ElementType type, BoardView level) {
        super(posX, posY, type, level);
    }
}
