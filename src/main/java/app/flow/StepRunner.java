package app.flow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs queued steps one after another: add queues a step, next starts the first step left.
 * Each step calls next again when it is done; the chain ends when no step is left.
 */
public final class StepRunner {
   public final List<GameStep> steps = new ArrayList<GameStep>();

   public final void add(GameStep step) {
      this.steps.add(step);
   }

   public final void next(Map params) {
      if(!this.steps.isEmpty()) {
         this.steps.remove(0).execute(params, this);
      }
   }
}
