/*
 * Spine animation listener that runs onComplete, when it is non-null, each time an animation track
 * entry completes.
 */
package game.actors;

public final class CompletionListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {

    public final Runnable onComplete;

    public CompletionListener() {
        super();
        this.onComplete = null;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        if (onComplete != null)
            onComplete.run();
    }
}
