/*
 * Completion task for DevourerEffect that records its stepId as the board's stepCounter, then
 * passes the saved params to the next step.
 */
package app.action;

import app.flow.StepRunner;

import java.util.Map;

public final class ResetStateRunnable implements Runnable {
   public final DevourerEffect effect;
   public final StepRunner callback;
   public final Map params;

   public ResetStateRunnable(DevourerEffect effect, StepRunner callback, Map params) {
      this.effect = effect;
      this.callback = callback;
      this.params = params;
   }

   public final void run() {
      this.effect.state.stepCounter = this.effect.stepId;
      this.callback.next(this.params);
   }
}
