/*
 * Delayed task for ElfinEffect that asks the drop controller to check whether explosions have
 * finished.
 */
package app.action;

public final class StageRefreshRunnable implements Runnable {
   public final ElfinEffect effect;

   public StageRefreshRunnable(ElfinEffect effect) {
      this.effect = effect;
   }

   public final void run() {
      this.effect.levelRules.checkExplodeFinished();
   }
}
