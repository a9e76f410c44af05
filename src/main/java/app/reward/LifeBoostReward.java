/*
 * Reward view whose behaviour is chosen by variant. Variant 0 shows and grants a booster from
 * SpecialRewardData, while any other value keeps the base display and extends unlimited lives by
 * one hour.
 */
package app.reward;

import app.screens.NumberViews;

import com.lorrolix.match3.core.utils.GameDataStore;

import app.util.PrefsHelper;
import app.util.UiHelper;

import app.model.RewardItem;
import app.model.SpecialRewardData;

public final class LifeBoostReward extends RewardItemView {
    public final int variant;

    public LifeBoostReward(RewardItem reward, int variant) {
        super(reward);
        this.variant = variant;
    }

    @Override
    public void initUI() {
        switch (variant) {
            case 0: {
                final NumberViews widgets = this.widgets;
                widgets.bindActors(this);
                // Variant 0 requires reward to be a SpecialRewardData, since the cast throws
                // ClassCastException otherwise. It shows the booster's image and, unlike the base,
                // sets no count label.
                widgets.okImage.setDrawable(UiHelper.getDrawable(((SpecialRewardData) reward).boosterType.image));
                return;
            }
            default:
                super.initUI();
                return;
        }
    }

    @Override
    public void applyEffect() {
        switch (variant) {
            case 0: {
                final SpecialRewardData data1 = (SpecialRewardData) reward;
                GameDataStore.getInstance().addBooster(data1.boosterType, data1.count);
                break;
            }
            default: {
                // Time left is clamped at zero, so an ended period restarts from now. With 10
                // minutes left the new expiry is now plus 70 minutes; with none left it is now
                // plus 60 minutes (3600000 ms).
                long remaining = GameDataStore.getInstance().getUnlimitedLifeExpireTime() - System.currentTimeMillis();
                if (remaining < 0L) {
                    remaining = 0L;
                }
                PrefsHelper.putLong(GameDataStore.getInstance().settingsPrefs, "unlimitedLifeExpireTime", System.currentTimeMillis()
                    + remaining + 3600000L, true);
                break;
            }
        }
    }
}
