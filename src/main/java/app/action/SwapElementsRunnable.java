/*
 * Runs after a MagicSwapStep animation. It removes the element's actor from the stage, empties the
 * target's old board cell, and puts the target into the element's cell with the element's posX and
 * posY.
 */
package app.action;

import app.board.GameElement;
import app.board.LevelBoard;

/**
 * 动画执行完毕之后，重新变更元素位置
 */
public final class SwapElementsRunnable implements Runnable {

    public final MagicSwapStep owner;
    public final GameElement element;
    public final GameElement target;

    public SwapElementsRunnable(MagicSwapStep owner, GameElement element, GameElement target) {
        this.owner = owner;
        this.element = element;
        this.target = target;
    }

    @Override
    public final void run() {
        GameElement original = element;
        original.remove();
        MagicSwapStep item = owner;

        LevelBoard level = item.state;
        // The target's old cell is cleared before its coordinates are overwritten, because
        // afterwards that position is no longer known.
        level.putElement(target.posX, target.posY, null);

        target.posX = original.posX;
        target.posY = original.posY;
        level.putElement(original.posX, original.posY, target);
    }

}
