/*
 * Element that draws nothing, since draw is empty, and blocks anything passing through it.
 * duplicate makes a fresh copy at the same cell without overlay, mark or frame.
 */
package app.element;

import app.board.GameElement;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.lorrolix.match3.core.enums.ElementType;
import game.board.BoardView;

public final class InvisibleElement2
        extends GameElement {
    @Override
    public final void draw(Batch batch, float parentAlpha) {
    }

    @Override
    public final boolean allowsPass(GameElement element) {
        return false;
    }

    @Override
    public final GameElement duplicate() {
        return new InvisibleElement2(this.posX, this.posY, this.elementType, this.level);
    }

    public InvisibleElement2(int x, int y, ElementType type, BoardView level) {
        super(x, y, type, level);
    }
}
