package app.model;

import com.lorrolix.entities.BoosterType;
import com.lorrolix.reward.RewardType;

/**
 * A booster reward: one of the given booster.
 */
public class SpecialRewardData extends RewardItem {
    public BoosterType boosterType;

    public SpecialRewardData(BoosterType boosterType) {
        super(RewardType.booster, 1);
        this.boosterType = boosterType;
    }
}
