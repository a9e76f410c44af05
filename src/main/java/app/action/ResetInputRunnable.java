/*
 * Completion task for MagicTickEffect that stores the effect's stepId in the board's stepCounter
 * before calling callback.next with the saved params, so the counter is already set when the next
 * step runs.
 */
package app.action;

import app.flow.StepRunner;

import java.util.Map;

public final class ResetInputRunnable implements Runnable {
   public final MagicTickEffect effect;
   public final StepRunner callback;
   public final Map params;

   public ResetInputRunnable(MagicTickEffect effect, StepRunner callback, Map params) {
      this.effect = effect;
      this.callback = callback;
      this.params = params;
   }

   public final void run() {
      this.effect.state.stepCounter = this.effect.stepId;
      this.callback.next(this.params);
   }
}
