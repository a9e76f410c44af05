package app.action;

import com.android.billingclient.api.w_2;

import java.util.Map;

public final class ResetComboRunnable implements Runnable {
   public final ComboPraiseEffect effect;
   public final w_2 callback;
   public final Map params;

   public ResetComboRunnable(ComboPraiseEffect effect, w_2 callback, Map params) {
      this.effect = effect;
      this.callback = callback;
      this.params = params;
   }

   public final void run() {
      // The combo count is cleared only after the praise delay, just before the step is marked
      // finished.
      this.effect.state.ownerCount = 0;
      this.effect.state.finishedStepId = this.effect.stepId;
      this.callback.f(this.params);
   }
}
