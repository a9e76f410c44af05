package app.action;

import app.board.GameElement;

import java.util.ArrayList;

/**
 * Accepts movable elements without a barrier that are not already in the list.
 */
public final class UnlinkedFilter implements BaseEffect.Filter {
    /**
     * Null, immobile and barrier-holding elements are rejected. The list check stops the same
     * element from being picked twice.
     */
    @Override
    public final boolean isCandidate(GameElement gameElement, ArrayList list) {
        return gameElement != null
                && gameElement.canMove()
                && gameElement.getBarrier() == null
                && !list.contains(gameElement);
    }
}
