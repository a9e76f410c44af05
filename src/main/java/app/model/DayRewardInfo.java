package app.model;

import java.util.List;

/**
 * The rewards of one check-in day (day 1 to 7).
 */
public class DayRewardInfo {
    public int day;
    public List<RewardItem> rewards;

    public DayRewardInfo(int day) {
        this.day = day;
    }

    public DayRewardInfo(DayRewardInfo other) {
        this.day = other.day;
        this.rewards = other.rewards;
    }
}
