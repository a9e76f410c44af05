/*
 * Completion task for a BoostStep that records its stepId as the board's stepCounter, then starts
 * dropElements2 on the view.
 */
package app.action;

public final class FinishRunnable implements Runnable {
   public final BoostStep effect;

   public FinishRunnable(BoostStep effect) {
      this.effect = effect;
   }

   public final void run() {
      this.effect.state.stepCounter = this.effect.stepId;
      this.effect.scene.dropElements2();
   }
}
