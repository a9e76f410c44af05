/*
 * Extends the stored unlimited-life expiry to 30 minutes (1800000 ms) past whichever is later, now
 * or the current expiry.
 */
package app.reward;

import com.lorrolix.match3.core.utils.GameDataStore;

import app.util.PrefsHelper;

import app.model.RewardItem;

public final class UnlimitedLifeReward extends RewardItemView {
    public UnlimitedLifeReward(RewardItem reward) {
        super(reward);
    }

    @Override
    public void applyEffect() {
        // Negative time left means the period has already ended, so it counts as zero. With 5
        // minutes left the new expiry is now plus 35 minutes.
        long extra_boost = GameDataStore.getInstance().getUnlimitedLifeExpireTime() - System.currentTimeMillis();
        if (extra_boost < 0L) {
            extra_boost = 0L;
        }
        PrefsHelper.putLong(GameDataStore.getInstance().settingsPrefs, "unlimitedLifeExpireTime", System.currentTimeMillis()
            + extra_boost + 1800000L, true);
    }
}
