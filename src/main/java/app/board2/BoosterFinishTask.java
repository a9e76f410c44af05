package app.board2;

import app.util.PrefsHelper;
import com.lorrolix.match3.core.utils.GameDataStore;
import game.board.BoosterPanel;

/**
 * Runs once a booster has been applied: one booster is used up, the selection is cleared and the
 * targets (already in board.pending) are cleared without spending a move.
 */
public final class BoosterFinishTask implements Runnable {
   public final BoosterTargetHandler handler;
   public final BoosterPanel.BoosterItem item;

   public BoosterFinishTask(BoosterTargetHandler handler, BoosterPanel.BoosterItem item) {
      this.handler = handler;
      this.item = item;
   }

   public final void run() {
      GameDataStore store = GameDataStore.getInstance();
      int count = PrefsHelper.getInt(store.settingsPrefs, this.item.type.code) - 1;
      PrefsHelper.putInt(store.settingsPrefs, this.item.type.code, count < 0 ? 0 : count, true);
      this.item.refresh();
      this.handler.view.screenContext.boosterPanel.reset();
      this.handler.view.fillController.refill(true);
   }
}
