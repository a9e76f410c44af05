package app.util;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.esotericsoftware.spine.AnimationState;

import app.spine.SpineActor;

/**
 * One-shot spine effect: plays one animation of a skeleton (in an optional skin) centred on x, y,
 * removes it when the animation completes and then runs the optional callback.
 */
public final class BonusTimeSound {

    public static void play(String spine, String anim, float x, float y, Stage stage) {
        play(spine, null, anim, x, y, stage.getRoot(), null);
    }

    public static void play(String spine, String skin, String anim, float x, float y, Stage stage) {
        play(spine, skin, anim, x, y, stage.getRoot(), null);
    }

    public static void play(String spine, String skin, String anim, float x, float y, Group parent, final Runnable onFinish) {
        final SpineActor effect = new SpineActor(spine);
        if (skin != null) {
            effect.setSkin(skin);
        }
        effect.setPosition(x, y);
        effect.setTouchable(Touchable.disabled);
        effect.setAnimation(anim, false).setListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                effect.remove();
                if (onFinish != null) {
                    onFinish.run();
                }
            }
        });
        parent.addActor(effect);
    }
}
