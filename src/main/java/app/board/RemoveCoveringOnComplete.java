/*
 * Spine listener that removes its DynamicCovering from its parent when an animation track entry
 * completes; DynamicCovering attaches it to its one-shot explode animation.
 */
package app.board;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

public final class RemoveCoveringOnComplete extends AnimationStateAdapter {
    public final DynamicCovering covering;

    public RemoveCoveringOnComplete(DynamicCovering covering) {
        this.covering = covering;
    }

    @Override
    public final void complete(TrackEntry entry) {
        this.covering.remove();
    }
}
