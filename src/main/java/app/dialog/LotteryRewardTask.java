/*
 * Runnable that passes a fixed 400 to spendCoins and then refreshes the SupplyDialog's buttons to
 * match the new balance.
 */
package app.dialog;

import com.lorrolix.match3.core.utils.GameDataStore;

public final class LotteryRewardTask
implements Runnable {
    public final int reward;
    public final SupplyDialog dialog;

    public LotteryRewardTask(SupplyDialog supplyDialog) {
        this.dialog = supplyDialog;
        this.reward = 400;
    }

    @Override
    public final void run() {
        GameDataStore.getInstance().spendCoins(this.reward);
        this.dialog.refreshButtons();
    }
}
