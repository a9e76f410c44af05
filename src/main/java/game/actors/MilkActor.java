package game.actors;

import app.board.GameElement;

/** Spine renderer of the element, named after its type (TypedSpineActor). */
public final class MilkActor extends TypedSpineActor {

    public MilkActor(GameElement element) {
        super(element);
    }
}
