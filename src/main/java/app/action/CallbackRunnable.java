package app.action;

import app.flow.StepRunner;

import java.util.Map;

/**
 * Defers callback.next(params) so it can run from a scene2d run action.
 */
public final class CallbackRunnable implements Runnable {
   public final StepRunner callback;
   public final Map params;

   public CallbackRunnable(StepRunner callback, Map params) {
      this.callback = callback;
      this.params = params;
   }

   public final void run() {
      this.callback.next(this.params);
   }
}
