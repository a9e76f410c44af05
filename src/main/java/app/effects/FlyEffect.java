/*
 * Animates count actors flying one after another from startPosition to targetPosition on a stage;
 * subclasses supply each actor and an arrival hook. start attaches the effect to the stage root,
 * builds and hides every actor through initActor, then gives each a staggered sequence of reveal,
 * createPopAction, createMoveAction and a FlyEffectStep. Both positions must be set before start,
 * since initActor and createMoveAction read them.
 */
package app.effects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;

import app.util.UiHelper;

public abstract class FlyEffect extends Actor {
    public final int count;
    public float duration = 0.6f;
    public Listener listener;
    public Runnable onComplete;
    /**
     * Base delay before the first actor appears; it is added to every actor's stagger delay.
     */
    public final float popDuration = 0.3f;
    public Vector2 startPosition;
    public float stagger = 0.2f;
    public Vector2 targetPosition;

    public interface Listener {
        void onStep(int i);
    }

    public FlyEffect(int i) {
        this.count = i;
    }

    public abstract Actor createActor();

    public abstract void onArrive();

    public Action createMoveAction() {
        return Actions.moveToAligned(this.targetPosition.x, this.targetPosition.y, 1, this.duration);
    }

    public ParallelAction createPopAction() {
        return Actions.parallel(Actions.moveBy(0.0f, 0.0f, 0.05f), Actions.scaleTo(1.0f, 1.0f, 0.05f));
    }

    public void initActor(Actor actor) {
        UiHelper.centerOrigin(actor);
        actor.setPosition(this.startPosition.x, this.startPosition.y, Align.center);
        actor.setScale(0.0f);
        actor.setVisible(false);
    }

    /**
     * Actors are added to this effect's own parent, so the effect must reach the root first; with
     * count 0 nothing is scheduled and the effect stays attached.
     */
    public final void start(Stage stage) {
        if (stage != null) {
            Group root = stage.getRoot();
            if (root != null) {
                root.addActor(this);
            }
            List<Actor> actors = new ArrayList<>();
            for (int i = 0; i < this.count; i++) {
                Actor createActor = createActor();
                initActor(createActor);
                getParent().addActor(createActor);
                actors.add(createActor);
            }
            // The last created actor starts first; each following one is delayed by the stagger.
            for (int i2 = 0; i2 < this.count; i2++) {
                // With count 3, i2 values 0, 1 and 2 pick actors 2, 1 and 0 with delays 0.3, 0.5
                // and 0.7 seconds, so step index count-1 arrives last and ends the effect.
                Actor actor = actors.get((this.count - 1) - i2);
                actor.addAction(Actions.sequence(Actions.delay((((float) i2) * this.stagger) + this.popDuration), Actions.visible(true), createPopAction(), createMoveAction(), Actions.run(new FlyEffectStep(this, i2)), Actions.removeActor()));
            }
        }
    }
}
