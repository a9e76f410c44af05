/*
 * Increments the persisted "lotteryTimes" counter by one; LotteryDialog takes this counter modulo
 * 200 to choose fixed prizes.
 */
package app.dialog;

import com.lorrolix.match3.core.utils.GameDataStore;
import app.util.PrefsHelper;

public final class LotteryTimesTask
implements Runnable {
    public final LotteryDialog.LotteryItem item;

    public LotteryTimesTask(LotteryDialog.LotteryItem lotteryItem) {
        this.item = lotteryItem;
    }

    @Override
    public final void run() {
        GameDataStore gameDataStore = GameDataStore.getInstance();
        // Read, add one and write back, e.g. a stored 9 becomes 10, which selects a fixed prize on
        // the next draw.
        int n = PrefsHelper.getInt(gameDataStore.settingsPrefs, "lotteryTimes") + 1;
        PrefsHelper.putInt(gameDataStore.settingsPrefs, "lotteryTimes", n, true);
    }
}
