package game.actors;

import app.board.GameElement;

/** Spine renderer of the element, named after its type (TypedSpineActor). */
public final class GeneratorActor extends TypedSpineActor {

    public GeneratorActor(GameElement element) {
        super(element);
    }
}
