package app.action;

import com.android.billingclient.api.w_2;

import java.util.Map;

/**
 * Delayed end of MagicTickEffect: marks its step finished, then passes params on to the callback.
 */
public final class ResetInputRunnable implements Runnable {
   public final MagicTickEffect effect;
   public final w_2 callback;
   public final Map params;

   public ResetInputRunnable(MagicTickEffect effect, w_2 callback, Map params) {
      this.effect = effect;
      this.callback = callback;
      this.params = params;
   }

   public final void run() {
      this.effect.state.finishedStepId = this.effect.stepId;
      this.callback.f(this.params);
   }
}
