package app.ui;

import com.esotericsoftware.spine.AnimationState;

/**
 * Spine listener that runs a task when the animation it is set on completes.
 */
public final class RunnableAnimationListener extends AnimationState.AnimationStateAdapter {
    public final Runnable task;

    public RunnableAnimationListener(Runnable task) {
        this.task = task;
    }

    @Override
    public void complete(AnimationState.TrackEntry entry) {
        task.run();
    }
}
