/*
 * Delayed completion task that removes every listed actor from its parent, then advances the flow
 * with the stored params. Removal happens before callback.next, so the next step starts with those
 * actors already gone.
 */
package app.action;

import app.flow.StepRunner;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class RemoveActorsRunnable implements Runnable {
   public final List actors;
   public final StepRunner callback;
   public final Map params;

   public RemoveActorsRunnable(ArrayList actors, StepRunner callback, Map params) {
      this.actors = actors;
      this.callback = callback;
      this.params = params;
   }

   public final void run() {
      Iterator iterator = this.actors.iterator();

      while(iterator.hasNext()) {
         ((Actor)iterator.next()).remove();
      }

      this.callback.next(this.params);
   }
}
