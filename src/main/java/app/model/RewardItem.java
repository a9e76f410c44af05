package app.model;

import com.lorrolix.reward.RewardType;

/**
 * One reward: its type and how many of it.
 */
public class RewardItem {
    public RewardType item;
    public int count;

    public RewardItem() {
    }

    public RewardItem(RewardType item, int count) {
        this.item = item;
        this.count = count;
    }
}
