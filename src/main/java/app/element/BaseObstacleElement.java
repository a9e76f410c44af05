/*
 * Abstract base that limits when obstacle-like static elements may move or be selected; its
 * constructors only forward to StaticBaseElement.
 */
package app.element;

import com.lorrolix.match3.core.enums.ElementType;
import game.board.BoardView;

public abstract class BaseObstacleElement extends StaticBaseElement {
    public BaseObstacleElement() {
    }

    @Override
    public final boolean canMove() {
        return (this.frame == null) && (getObstacle() == null) && (getBarrier() == null) &&
                (this.animation == null || this.animation.open);
    }

    @Override
    public boolean canSelect() {
        return (getObstacle() == null) && (getBarrier() == null) &&
                (this.frame == null) && (this.overlay == null) && (this.mark == null);
    }

    public BaseObstacleElement(int posX, int posY, ElementType type) {
        super(posX, posY, type);
    }

    public BaseObstacleElement(int posX, int posY, ElementType type, BoardView level) {
        super(posX, posY, type, level);
    }
}
