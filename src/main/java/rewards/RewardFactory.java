package rewards;

import com.lorrolix.entities.BoosterType;
import com.lorrolix.reward.RewardType;

import java.util.ArrayList;

import app.model.RewardItem;
import app.model.SpecialRewardData;

/**
 * The reward for finishing all daily challenge levels. Every call builds the same list, so the
 * preview shows what the chest grants.
 */
public final class RewardFactory {
    public static ArrayList<RewardItem> create() {
        ArrayList<RewardItem> rewards = new ArrayList<RewardItem>();
        rewards.add(new RewardItem(RewardType.coin, 300));
        rewards.add(new SpecialRewardData(BoosterType.removeOne));
        rewards.add(new SpecialRewardData(BoosterType.bomb));
        rewards.add(new SpecialRewardData(BoosterType.cross));
        return rewards;
    }
}
