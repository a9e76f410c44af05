package game.actors;

import app.board.GameElement;
import com.esotericsoftware.spine.Skeleton;

/**
 * Spine renderer of an element (milk, hurtable, generator): the skeleton named after its type ("game/ele" + type name),
 * looping "idle" until the element plays another animation.
 */
public class TypedSpineActor extends BaseSpineActor {

    public TypedSpineActor(GameElement element) {
        super(element);
    }

    @Override
    public final Skeleton createModel() {
        String name = element.elementType.name();
        return loadModel("game/ele" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
    }

    @Override
    public final void initAnimation() {
        setAnimation("idle", true);
    }
}
