/*
 * Grants a coin reward by adding the reward's count to the stored coin total and writing the sum
 * back to the settings preferences under "coins"; for example, 120 stored coins and a count of 50
 * store 170.
 */
package app.reward;

import com.lorrolix.match3.core.utils.GameDataStore;

import app.util.PrefsHelper;

import app.model.RewardItem;

public final class CoinReward extends RewardItemView {
    public CoinReward(RewardItem reward) {
        super(reward);
    }

    @Override
    public void applyEffect() {
        final GameDataStore gameDataStore = GameDataStore.getInstance();
        final int reward = this.reward.count;
        final int coins = gameDataStore.getCoins() + reward;
        PrefsHelper.putInt(gameDataStore.settingsPrefs, "coins", coins, true);
    }
}
