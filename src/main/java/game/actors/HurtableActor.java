package game.actors;

import app.board.GameElement;

/** Spine renderer of the element, named after its type (TypedSpineActor). */
public final class HurtableActor extends TypedSpineActor {

    public HurtableActor(GameElement element) {
        super(element);
    }
}
