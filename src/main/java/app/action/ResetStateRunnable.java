package app.action;

import com.android.billingclient.api.w_2;

import java.util.Map;

/**
 * End of DevourerEffect: marks its step finished, then hands params to the callback, with or
 * without an eating animation.
 */
public final class ResetStateRunnable implements Runnable {
   public final DevourerEffect effect;
   public final w_2 callback;
   public final Map params;

   public ResetStateRunnable(DevourerEffect effect, w_2 callback, Map params) {
      this.effect = effect;
      this.callback = callback;
      this.params = params;
   }

   public final void run() {
      this.effect.state.finishedStepId = this.effect.stepId;
      this.callback.f(this.params);
   }
}
