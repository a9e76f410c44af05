package app.flow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs queued steps one after another: c adds a step to b, f starts the first step left in b.
 * Each step calls f again when it is done; the chain ends when b is empty.
 */
public final class StepRunner {
   public final List<GameStep> b = new ArrayList<GameStep>();

   public final void c(GameStep step) {
      this.b.add(step);
   }

   public final void f(Map params) {
      if(!this.b.isEmpty()) {
         this.b.remove(0).execute(params, this);
      }
   }
}
