/*
 * Handles gestures on a role actor. Panning drags the actor with its centre under the pointer and
 * forces the idle loop. A tap plays one random animation from the actor's states and then returns
 * to idle. touchDown and touchUp raise the parent and run the actor's optional callbacks. The busy
 * flag blocks taps until ClearDraggingRunnable runs or a pan clears it, and moved lets touchUp
 * reset the animation after a drag.
 */
package app.build;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import app.widget.SpineCompleteListener;

public final class HeroGestureListener extends ActorGestureListener {
    public final RoleActor owner;

    public HeroGestureListener(RoleActor a) {
        this.owner = a;
    }

    @Override
    public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
        // dragPoint is reused to convert the local touch point into parent coordinates before the
        // actor is centred on it.
        owner.dragPoint = owner.localToParentCoordinates(owner.dragPoint.set(x, y));
        owner.setPosition(owner.dragPoint.x - owner.getWidth() / 2f, owner.dragPoint.y - owner.getHeight() / 2f);
        owner.busy = false;
        String currentAnim = null;
        Array tracks = owner.anim.state.getTracks();
        // Only track 0 is inspected, and idle is set only when it isn't already playing, so it is
        // not restarted on every pan event.
        AnimationState.TrackEntry entry = (tracks.size > 0)
                ? (AnimationState.TrackEntry) tracks.get(0) : null;
        if (entry != null && entry.getAnimation() != null) {
            currentAnim = entry.getAnimation().getName();
        }
        if (!"idle".equals(currentAnim)) {
            owner.anim.setAnimation("idle", true);
        }
        owner.moved = true;
    }

    @Override
    public void tap(InputEvent event, float x, float y, int count, int button) {
        if (owner.busy) {
            return;
        }
        owner.busy = true;
        // The index is drawn from 0 to size-1 inclusive, so with four states any of the four can
        // be picked.
        int len = owner.states.size() - 1;
        int idx = MathUtils.random(0, len);
        String action = owner.states.get(idx);
        Runnable task = new ClearDraggingRunnable(owner);
        // Resetting to the setup pose keeps bone poses from the previous animation out of the new
        // one.
        owner.anim.skeleton.setToSetupPose();
        owner.anim.state.setAnimation(0, action, false).setListener(new SpineCompleteListener(task));
        owner.anim.addAnimation("idle", true, 0.0F, null);
    }

    @Override
    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // This raises the parent, not the actor, to the top of its own parent's draw order.
        owner.getParent().setZIndex(Integer.MAX_VALUE);
        Runnable task = owner.onTouchDown;
        if (task != null) {
            task.run();
        }
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (owner.moved) {
            owner.moved = false;
            owner.anim.setAnimation("idle", true);
        }
        Runnable task = owner.onTouchUp;
        if (task != null) {
            task.run();
        }
    }
}
