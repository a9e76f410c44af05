/*
 * Moves a batch of saved coins into a SavingCoinDialog's header counter. Each run plays a sound
 * and adds coin_v to the header. It then lowers the stored savingCoins by the same amount, clamped
 * at zero, and refreshes the saving panel's progress bar and its "current/total" label. When type
 * is 9 it also schedules, half a second later, a reset of the dialog's saving state.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.entities.BuyCoinType;
import com.lorrolix.match3.core.utils.GameDataStore;
import app.core.UserUpdater;
import app.util.PrefsHelper;
import app.util.SoundPlayer;

public final class CoinDeductTask implements Runnable{

    /** the deduct coins */
    public final int coin_v;

    /**
     * Only the value 9 is checked; it triggers the delayed reset below.
     */
    public final int type;

    public final SavingCoinDialog target;

    public CoinDeductTask(SavingCoinDialog target, int coin_v, int type) {
        this.target = target;
        this.coin_v = coin_v;
        this.type = type;
    }

    @Override
    public void run() {
        SoundPlayer.play("common/sound.coin");

        // The header counter is credited with the coins taken from the stored saving coins below.
        target.headerPanel.addCoins(coin_v);

        // deduct & present saving coins
        synchronized (target.savingPanel) {
            GameDataStore dataStore = GameDataStore.getInstance();
            int remaining = dataStore.getSavingCoins() - coin_v;
            // With 300 stored and 500 deducted, this stores 0 rather than -200.
            PrefsHelper.putInt(dataStore.settingsPrefs, "savingCoins", remaining < 0 ? 0 : remaining, true);
            // Re-read after the write, so the bar and label show the stored value.
            int savingCoins = GameDataStore.getInstance().getSavingCoins();
            target.savingPanel.progressBar.value = savingCoins;
            ((Label)target.savingPanel.binder.descLabel).setText(savingCoins
                                                + "/" +
                                                BuyCoinType.savingCoin.count);
        }

        // The reset clears ownedCoins, hides the panels, syncs the user, hides the buttons and
        // clears the buying flag.
        if(type==9){
            // 延时重置存钱状态
            target.addAction(Actions.sequence(
                    Actions.delay(0.5f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            target.ownedCoins = 0;
                            target.hidePanels();
                            UserUpdater.updateServerUser();
                            target.widgets.buttonGroup.setVisible(false);
                            target.buying = false;
                        }
                    })
            ));
        }
    }
}
