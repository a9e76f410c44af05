/*
 * Completion task for ComboPraiseEffect: it zeroes the board's ownerCount so the next combo counts
 * from zero, stores the effect's stepId as stepCounter, then advances the flow.
 */
package app.action;

import app.flow.StepRunner;

import java.util.Map;

public final class ResetComboRunnable implements Runnable {
   public final ComboPraiseEffect effect;
   public final StepRunner callback;
   public final Map params;

   public ResetComboRunnable(ComboPraiseEffect effect, StepRunner callback, Map params) {
      this.effect = effect;
      this.callback = callback;
      this.params = params;
   }

   public final void run() {
      this.effect.state.ownerCount = 0;
      this.effect.state.stepCounter = this.effect.stepId;
      this.callback.next(this.params);
   }
}
