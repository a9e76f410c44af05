package app.action;

import app.board.GameElement;

import java.util.ArrayList;

/**
 * Accepts movable elements without an overlay that are not already in the list.
 */
public final class UnlockedFilter implements BaseEffect.Filter {
    /**
     * Null, immobile and overlaid elements are rejected. The list check stops the same element
     * from being picked twice.
     */
    @Override
    public final boolean isCandidate(GameElement gameElement, ArrayList list) {
        return gameElement != null
                && gameElement.canMove()
                && gameElement.overlay == null
                && !list.contains(gameElement);
    }
}
