/*
 * Re-fires each event it receives on its stored actor, skipping a null actor, and returns true so
 * the event counts as handled in both cases.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

/**
 * 引导事件转发器
 */
public final class GuideEventForwarder implements EventListener {
    public final Actor actor;
    public final GuideManager manager;

    public GuideEventForwarder(GuideManager manager, Actor actor) {
        this.manager = manager;
        this.actor = actor;
    }

    @Override
    public boolean handle(Event event) {
        if (actor != null) {
            actor.fire(event);
        }
        return true;
    }
}
