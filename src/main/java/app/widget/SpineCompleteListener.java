package app.widget;

import com.esotericsoftware.spine.AnimationState;

/**
 * Runs the runnable each time the track entry it listens to completes.
 */
public final class SpineCompleteListener extends AnimationState.AnimationStateAdapter {
    public final Runnable runnable;

    public SpineCompleteListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void complete(AnimationState.TrackEntry entry) {
        runnable.run();
    }
}
