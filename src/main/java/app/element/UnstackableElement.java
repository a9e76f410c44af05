package app.element;

import app.board.GameElement;
import com.lorrolix.match3.core.enums.ElementType;
import game.board.BoardView;

/**
 * Refuses to stack on any element. Its copy keeps the overlay, mark and frame.
 */
public final class UnstackableElement
        extends GameElement {
    @Override
    public final boolean allowsPass(GameElement fromElement) {
        return false;
    }

    @Override
    public final GameElement duplicate() {
        GameElement e = new UnstackableElement(this.posX, this.posY, this.elementType, this.level);
        e.overlay = this.overlay;
        e.mark = this.mark;
        e.frame = this.frame;
        return e;
    }

    public UnstackableElement(int x, int y, ElementType type, BoardView level) {
        super(x, y, type, level);
    }
}
