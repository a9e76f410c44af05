package app.board2;

import app.util.PrefsHelper;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorrolix.match3.core.utils.GameDataStore;
import game.board.BoosterPanel;

/**
 * One add-moves popup reached the move counter: it adds one move. The last of the five uses up
 * the booster and frees the item again.
 */
public final class BoosterFlyHitRunnable implements Runnable {
   public final BoosterEffect effect;
   public final Actor popup;
   public final int index;
   public final BoosterPanel.BoosterItem item;

   public BoosterFlyHitRunnable(BoosterEffect effect, Actor popup, int index, BoosterPanel.BoosterItem item) {
      this.effect = effect;
      this.popup = popup;
      this.index = index;
      this.item = item;
   }

   public final void run() {
      this.popup.remove();
      this.effect.boardView.addMoves(1);
      if(this.index == 4) {
         GameDataStore store = GameDataStore.getInstance();
         int count = PrefsHelper.getInt(store.settingsPrefs, this.item.type.code) - 1;
         PrefsHelper.putInt(store.settingsPrefs, this.item.type.code, count < 0 ? 0 : count, true);
         this.item.clickable = true;
         this.item.refresh();
         this.effect.boardView.screenContext.boosterPanel.reset();
      }
   }
}
