/*
 * Runnable for a MagicTargetStep that removes the element's actor from the stage and moves the
 * target element into the element's board cell. It empties the target's old cell and copies the
 * element's posX and posY onto the target.
 */
package app.action;

import app.board.GameElement;

public final class MoveElementRunnable implements Runnable {
    public final MagicTargetStep owner;
    public final GameElement element;
    public final GameElement target;
    public final Runnable onDone;

    public MoveElementRunnable(MagicTargetStep owner, GameElement element, GameElement target) {
        this.owner = owner;
        this.element = element;
        this.target = target;
        this.onDone = null;
    }

    @Override
    public final void run() {

        GameElement original = this.element;

        original.remove();

        MagicTargetStep item = owner;

        // The target's old cell has to be cleared before its posX and posY are overwritten,
        // because afterwards its old position is no longer known.
        item.state.putElement(target.posX, target.posY, null);

        target.posX = original.posX;
        target.posY = original.posY;
        item.state.putElement(original.posX, original.posY, target);

        if (onDone != null) {
            onDone.run();
        }
    }

}
