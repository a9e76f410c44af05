package game.actors;

import app.board.GameElement;

/**
 * Draws the element's image for its current type, which changes as the element is hit.
 */
public final class UnionBarrierActor extends ElementBackground {

    public UnionBarrierActor(GameElement element) {
        super(element);
    }
}
