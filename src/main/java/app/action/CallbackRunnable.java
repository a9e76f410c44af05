package app.action;

import com.android.billingclient.api.w_2;

import java.util.Map;

/**
 * Defers callback.f(params) so it can run from a scene2d run action.
 */
public final class CallbackRunnable implements Runnable {
   public final w_2 callback;
   public final Map params;

   public CallbackRunnable(w_2 callback, Map params) {
      this.callback = callback;
      this.params = params;
   }

   public final void run() {
      this.callback.f(this.params);
   }
}
