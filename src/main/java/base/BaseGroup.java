package base;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Group with a short lookup of a descendant by name.
 */
public class BaseGroup extends Group {

    public <T extends Actor> T $(String name) {
        return findActor(name);
    }
}
