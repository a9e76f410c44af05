package game.actors;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

/**
 * When the milk element's "work" animation ends, it goes back to its idle loop.
 */
public final class MilkWorkListener extends AnimationStateAdapter {
    public final MilkActor actor;

    public MilkWorkListener(MilkActor actor) {
        this.actor = actor;
    }

    @Override
    public final void complete(TrackEntry entry) {
        actor.setAnimation("idle", true);
    }
}
