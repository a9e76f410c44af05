/*
 * Base for element actors drawn as Spine skeletons. The constructor asks the subclass for a
 * skeleton through createModel, builds animation state and a renderer from its data, then calls
 * initAnimation, so both hooks run before any subclass field is assigned. Each draw advances the
 * animation by the frame delta, applies it, positions the skeleton through syncPosition, copies
 * the element's scale and rotation onto the first bone, and renders with a temporarily scaled
 * alpha.
 */
package game.actors;

import app.board.GameElement;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import game.ui.ProducerFactory;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Skeleton;

public abstract class BaseSpineActor extends ElementBackground {
    public Skeleton model;
    public AnimationStateData stateData;
    public SkeletonData skeletonData;
    public Bone skeleton;
    public AnimationState animationState;
    public SkeletonRenderer renderer;

    public int blendSrc;
    public int blendDst;

    public BaseSpineActor(GameElement element) {
        super(element);
        model = createModel();
        // Holds the first bone, or null when the skeleton has none; draw scales and rotates the
        // skeleton through it.
        skeleton = model.getBones().size==0?null:model.getBones().first();
        skeletonData = model.getData();
        stateData = new AnimationStateData(skeletonData);
        animationState = new AnimationState(stateData);
        renderer = new SkeletonRenderer();
        initAnimation();
    }

    public abstract Skeleton createModel();

    /**
     * A new skeleton of the named Spine file ("game/eleBeehive" is spine/game/eleBeehive.json).
     */
    public static Skeleton loadModel(String spine) {
        return ProducerFactory.getInstance().create(new ProducerFactory.Config(spine, 1.0f));
    }

    public abstract void initAnimation();


    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The blend function in force before rendering is saved here and put back at the end,
        // since the Spine renderer switches blending per slot.
        blendSrc = batch.getBlendSrcFunc();
        blendDst = batch.getBlendDstFunc();

        animationState.update(Gdx.graphics.getDeltaTime());
        animationState.apply(model);
        model.updateWorldTransform();
        syncPosition();
        skeleton.setScaleX(element.getScaleX() * 1);
        skeleton.setScaleY(element.getScaleY() * 1);
        skeleton.setRotation(element.getRotation());
        Color color = model.getColor();
        float a = color.a;
        // Multiplies three alphas for this frame only, e.g. parent 0.5, element 0.8 and model 1
        // draw at 0.4; restoring the saved value afterwards stops the factor from compounding each
        // frame.
        color.a = parentAlpha * element.getColor().a * a;
        // The batch must be a PolygonSpriteBatch or this cast fails.
        renderer.draw((PolygonSpriteBatch) batch, model);
        color.a = a;

        batch.setBlendFunction(blendSrc, blendDst);
    }

    public void syncPosition() {
        model.setX(element.getX()+element.getWidth()/2);
        model.setY(element.getY());
    }

    public final AnimationState.TrackEntry setAnimation(String animationName, boolean loop) {
        // Resets slots before replacing track 0 so attachments left by the previous animation
        // don't linger.
        model.setSlotsToSetupPose();
        return animationState.setAnimation(0, animationName, loop);
    }
}
