package game.actors;

import app.board.GameElement;

/**
 * Draws the element's image for its current type, which changes as the element is hit.
 */
public final class FlagActor extends ElementBackground {

    public FlagActor(GameElement element) {
        super(element);
    }
}
