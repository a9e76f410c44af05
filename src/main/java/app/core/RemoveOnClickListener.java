/*
 * Handles a click by removing the owner GuideManager's highlight actor and then running the
 * optional callback. A null callback is skipped.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class RemoveOnClickListener extends ClickListener {
   public final GuideManager owner;
   public final Runnable callback;

   public RemoveOnClickListener(GuideManager owner, Runnable callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      this.owner.highlightActor.remove();
      Runnable callback = this.callback;
      if (callback != null) {
         callback.run();
      }

   }
}
