/*
 * Handles a long press by removing the owner GuideManager's highlight actor, then running the
 * optional callback, which may be null.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

public final class RemoveOnLongPressListener extends ActorGestureListener {
   public final GuideManager owner;
   public final Runnable callback;

   public RemoveOnLongPressListener(GuideManager owner, Runnable callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final boolean longPress(Actor actor, float x, float y) {
      this.owner.highlightActor.remove();
      Runnable callback = this.callback;
      if (callback != null) {
         callback.run();
      }

      // Returning true reports the long press as handled.
      return true;
   }
}
