/*
 * Passes touch-down, drag and up events on to an actor chosen by GuideManager.findHitActor from
 * the candidates at the touch point. Each handler re-fires the same event on that actor and drops
 * it when none is found.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import java.util.ArrayList;
import java.util.List;

public final class TouchForwardListener extends InputListener {
   public final GuideManager router;
   public final Actor target;
   public final List candidates;

   public TouchForwardListener(GuideManager router, Actor target, ArrayList candidates) {
      this.router = router;
      this.target = target;
      this.candidates = candidates;
   }

   @Override
   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      Actor hit = GuideManager.findHitActor(this.router, this.target, this.candidates, x, y);
      if (hit != null) {
         hit.fire(event);
      }

      // Returning true even when nothing was hit keeps this listener registered for the drag and
      // up events of the same touch.
      return true;
   }

   @Override
   public final void touchDragged(InputEvent event, float x, float y, int pointer) {
      Actor hit = GuideManager.findHitActor(this.router, this.target, this.candidates, x, y);
      if (hit != null) {
         hit.fire(event);
      }

   }

   @Override
   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      Actor hit = GuideManager.findHitActor(this.router, this.target, this.candidates, x, y);
      if (hit != null) {
         hit.fire(event);
      }

   }
}
