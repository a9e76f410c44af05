/*
 * A placeholder element that draws nothing and lets no element pass through its cell. duplicate
 * builds a fresh placeholder with the same grid position, type and level.
 */
package app.element;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.lorrolix.match3.core.enums.ElementType;

import app.board.GameElement;
import game.board.BoardView;

/**
 * 不可见的占位元素
 */
public final class InvisibleElement extends GameElement {
    public InvisibleElement(int row, int col, ElementType eleType, BoardView board) {
        super(row, col, eleType, board);
    }

    @Override
    public final boolean allowsPass(GameElement e) {
        return false;
    }

    @Override
    public final GameElement duplicate() {
        return new InvisibleElement(posX, posY,elementType,level);
    }

    @Override
    public final void draw(Batch batch, float alpha) {
        //什么都不用画
    }
}
