/*
 * Holds the loaded game/magicEffect skeleton with its own animation state and renderer.
 * setAnimation loops the named animation on track 0, replacing whatever played there.
 */
package game.effects;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;

import game.actors.BaseSpineActor;

/**
 * The Spine effect of a directional magic element (game/magicEffect), drawn over the element by
 * MagicActor.
 */
public final class MagicEffect {
	public final Skeleton model;
	/**
	 * Holds the model's root bone, read once at construction.
	 */
	public final Bone skeleton;
	public final AnimationState animationState;
	public final SkeletonRenderer renderer;
	public final float scale = 1f;
	public int blendSrc;
	public int blendDst;

	public MagicEffect() {
		model = BaseSpineActor.loadModel("game/magicEffect");
		skeleton = model.getRootBone();
		// The state gets fresh mixing data built from the model's skeleton data, so no mix
		// durations are set between animations.
		animationState = new AnimationState(new AnimationStateData(model.getData()));
		renderer = new SkeletonRenderer();
	}

	public void setAnimation(String name) {
		animationState.setAnimation(0, name, true);
	}
}
