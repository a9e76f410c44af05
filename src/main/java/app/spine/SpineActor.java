/*
 * Shows a spine skeleton as a scene2d actor. The constructor takes skeleton data from load, builds
 * the skeleton and its animation state, and lists the animation names. act advances the state;
 * draw then applies it, places and tints the skeleton from the actor, and renders it with the
 * shared renderer.
 */
package app.spine;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.lorrolix.common.LorroLix;

import assets.SkeletonLoader;

/**
 * Actor that plays a spine skeleton loaded by the resource loader (key such as "game/elfin"). The
 * skeleton's origin is drawn at the actor's centre. Animations run on track 0.
 */
public class SpineActor extends Actor {
    /**
     * Shared by every instance; draw creates it on first use.
     */
    public static SkeletonRenderer renderer;

    public final Skeleton skeleton;
    public final AnimationStateData stateData;
    public final AnimationState state;
    /** Names of the skeleton's animations. */
    public final Array<String> animations = new Array<String>();
    /** Callers start animations through spine.animator too: it is this actor. */
    public final SpineActor animator = this;

    public SpineActor(String spine) {
        this(spine, 1f);
    }

    public SpineActor(String spine, float scale) {
        SpineData data = load(spine);
        SkeletonData skeletonData = data.skeleton;
        // Any other scale re-reads the JSON into new skeleton data with a scaled reader, leaving
        // the cached data from load untouched; at 0.5, for example, bone positions and attachment
        // sizes are halved.
        if (scale != 1f) {
            SkeletonJson json = new SkeletonJson(data.atlas);
            json.setScale(scale);
            skeletonData = json.readSkeletonData(data.jsonFile);
        }
        skeleton = new Skeleton(skeletonData);
        stateData = new AnimationStateData(skeletonData);
        state = new AnimationState(stateData);
        for (Animation animation : skeletonData.getAnimations()) {
            animations.add(animation.getName());
        }
    }

    /**
     * The skeleton of key K is spine/K.json with its atlas spine/K.atlas; loaded on first use.
     */
    public static SpineData load(String spine) {
        AssetManager assetManager = LorroLix.resourceLoader.assetManager;
        String fileName = "spine/" + spine + ".json";
        // The first request for a key loads it synchronously through finishLoadingAsset, blocking
        // until the skeleton and its atlas are ready; later requests get the managed copy.
        if (!assetManager.isLoaded(fileName, SpineData.class)) {
            SkeletonLoader.SkeletonParameter param = new SkeletonLoader.SkeletonParameter();
            param.atlasPath = "spine/" + spine + ".atlas";
            param.skeletonPath = fileName;
            assetManager.load(fileName, SpineData.class, param);
            assetManager.finishLoadingAsset(fileName);
        }
        return assetManager.get(fileName, SpineData.class);
    }

    public AnimationState.TrackEntry setAnimation(String name, boolean loop) {
        return state.setAnimation(0, name, loop);
    }

    /**
     * Queues the animation after the current one; onComplete (may be null) runs when it completes.
     */
    public AnimationState.TrackEntry addAnimation(String name, boolean loop, float delay, final Runnable onComplete) {
        AnimationState.TrackEntry entry = state.addAnimation(0, name, loop, delay);
        if (onComplete != null) {
            // setListener replaces any other listener on the entry. For a looping entry, complete
            // fires at the end of every loop, so onComplete may run repeatedly.
            entry.setListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    onComplete.run();
                }
            });
        }
        return entry;
    }

    public void setSkin(String skin) {
        skeleton.setSkin(skin);
        // Resetting slots to the setup pose makes the new skin's attachments show at once.
        skeleton.setSlotsToSetupPose();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Only advances time here; the pose is applied to the skeleton in draw.
        state.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (renderer == null) {
            renderer = new SkeletonRenderer();
        }
        // The renderer may switch blend modes per slot, so the batch's blend functions are saved
        // here and restored after drawing.
        int blendSrc = batch.getBlendSrcFunc();
        int blendDst = batch.getBlendDstFunc();
        state.apply(skeleton);
        skeleton.setPosition(getX() + getWidth() / 2f, getY() + getHeight() / 2f);
        skeleton.setScale(getScaleX(), getScaleY());
        Color color = getColor();
        // Alpha is also multiplied by the parent's alpha, so fades of enclosing groups carry
        // through.
        skeleton.getColor().set(color.r, color.g, color.b, color.a * parentAlpha);
        // Runs after position and scale are set, so the bones' world positions match this frame's
        // placement.
        skeleton.updateWorldTransform();
        // The polygon batch overload is used when available, so mesh attachments can be drawn.
        if (batch instanceof PolygonSpriteBatch) {
            renderer.draw((PolygonSpriteBatch) batch, skeleton);
        } else {
            renderer.draw(batch, skeleton);
        }
        batch.setBlendFunction(blendSrc, blendDst);
    }
}
