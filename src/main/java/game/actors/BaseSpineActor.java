package game.actors;

import app.board.GameElement;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import game.spine.AnimationStateData;
import game.spine.SkeletonAssets;
import game.spine.SkeletonRenderer;
import game.spine.SpineModel;

public abstract class BaseSpineActor extends ElementBackground {
    public SpineModel model;
    public AnimationStateData stateData;
    public SkeletonAssets skeletonData;
    public com.esotericsoftware.spine.b_2 skeleton;
    public com.esotericsoftware.spine.a_2 animationState;
    public SkeletonRenderer renderer;

    public int blendSrc;
    public int blendDst;

    public BaseSpineActor(GameElement element) {
        super(element);
        model = createModel();
        // Null when the model has no skeletons.
        skeleton = model.skeletons.size==0?null:model.skeletons.first();
        skeletonData = model.assets;
        stateData = new AnimationStateData(skeletonData);
        animationState = new com.esotericsoftware.spine.a_2(stateData);
        renderer = new SkeletonRenderer();
        // Runs inside the constructor, before subclass fields are assigned, so overrides must not
        // read their own fields.
        initAnimation();
    }

    public abstract SpineModel createModel();

    public abstract void initAnimation();


    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The blend functions are saved here and restored after rendering.
        blendSrc = batch.getBlendSrcFunc();
        blendDst = batch.getBlendDstFunc();

        animationState.k(Gdx.graphics.getDeltaTime());
        animationState.a(model);
        model.resetSkeleton();
        syncPosition();
        skeleton.h = element.getScaleX() * 1;
        skeleton.i = element.getScaleY() * 1;
        skeleton.g = element.getRotation();
        Color color = model.tint;
        // Alpha is scaled only for this render and then restored, so it doesn't compound per
        // frame: 1 × 0.5 parent × 0.8 element gives 0.4.
        float a = color.a;
        color.a = parentAlpha * element.getColor().a * a;
        renderer.render((PolygonSpriteBatch) batch, model);
        color.a = a;

        batch.setBlendFunction(blendSrc, blendDst);
    }

    public void syncPosition() {
        // Centred horizontally but bottom-aligned vertically.
        model.centerX = element.getX()+element.getWidth()/2;
        model.centerY = element.getY();
    }

    public final com.esotericsoftware.spine.a_2.g_2 setAnimation(String animationName, boolean loop) {
        model.clearTracks();
        return animationState.h(animationName, loop);
    }
}
