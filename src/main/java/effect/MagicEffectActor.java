package effect;

import app.spine.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.esotericsoftware.spine.AnimationState;

/**
 * One-shot spine effect placed by the caller: plays one animation once (in the given skin, when
 * there is one), then removes itself and runs the optional callback.
 */
public class MagicEffectActor extends SpineActor {

   /**
    * Plays the skeleton's first animation.
    */
   public MagicEffectActor(String spine) {
      this(spine, null, null, null);
   }

   public MagicEffectActor(String spine, String skin, String animation, final Runnable onFinish) {
      super(spine);
      if(skin != null) {
         this.setSkin(skin);
      }
      this.setTouchable(Touchable.disabled);
      this.setAnimation(animation != null ? animation : this.animations.first(), false).setListener(new AnimationState.AnimationStateAdapter() {
         @Override
         public void complete(AnimationState.TrackEntry entry) {
            MagicEffectActor.this.remove();
            if(onFinish != null) {
               onFinish.run();
            }
         }
      });
   }
}
