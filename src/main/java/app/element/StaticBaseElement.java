/*
 * Abstract base for elements that swap and slide under the same rule: there must be no overlay,
 * mark or frame, and the counter must be absent or movable. Both overrides are final, so
 * subclasses cannot loosen the rule.
 */
package app.element;

import app.board.GameElement;
import com.lorrolix.match3.core.enums.ElementType;
import game.board.BoardView;

public abstract class StaticBaseElement
        extends GameElement {
    public StaticBaseElement() {
    }

    @Override
    public final boolean canSwap() {
        return (this.overlay == null) && (this.mark == null) && (this.frame == null) &&
                ((this.counter == null) || (this.counter.movable));
    }

    @Override
    public final boolean canSlide() {
        return (this.overlay == null) && (this.mark == null) && (this.frame == null) &&
                ((this.counter == null) || (this.counter.movable));
    }

    public StaticBaseElement(int posX, int posY, ElementType type) {
        super(posX, posY, type);
    }

    public StaticBaseElement(int posX, int posY, ElementType type, BoardView level) {
        super(posX, posY, type, level);
    }
}
