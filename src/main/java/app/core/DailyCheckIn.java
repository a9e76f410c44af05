/*
 * Keeps a fixed seven-day check-in reward table and reads check-in history from the shared
 * settings preferences. The constructor builds one DayRewardInfo per day, attaches its reward list
 * and appends it in day order, so index 0 holds day 1. canCheckInToday takes the history from
 * loadCheckInDates and compares its last date with the current time. getDailyReward returns a new
 * DayRewardInfo made from one table entry. The instance is created lazily by getInstance.
 */
package app.core;

import com.badlogic.gdx.Preferences;
import com.lorrolix.entities.BoosterType;
import com.lorrolix.reward.RewardType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.lorrolix.match3.core.utils.GameDataStore;
import util.ParseUtils;
import app.util.PrefsHelper;
import app.model.DayRewardInfo;
import app.model.RewardItem;
import app.model.SpecialRewardData;

public final class DailyCheckIn {
    public static DailyCheckIn instance;
    public final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Raw list of DayRewardInfo; it holds exactly seven entries once the constructor finishes.
     */
    public final ArrayList dailyRewards = new ArrayList();
    public final Preferences prefs = GameDataStore.getInstance().settingsPrefs;

    public DailyCheckIn() {
        DayRewardInfo day1 = new DayRewardInfo(1);
        DayRewardInfo day2 = new DayRewardInfo(2);
        DayRewardInfo day3 = new DayRewardInfo(3);
        DayRewardInfo day4 = new DayRewardInfo(4);
        DayRewardInfo day5 = new DayRewardInfo(5);
        DayRewardInfo day6 = new DayRewardInfo(6);
        DayRewardInfo day7 = new DayRewardInfo(7);

        // Day 1 rewards
        ArrayList day1Rewards = new ArrayList();
        // Each day mixes RewardItem entries, built from a RewardType and a number, with
        // SpecialRewardData entries naming one booster; coins grow from 100 on day 1 to 500 on day
        // 7.
        day1Rewards.add(new RewardItem(RewardType.coin, 100));
        day1Rewards.add(new SpecialRewardData(BoosterType.removeOne));

        // Day 2 rewards
        ArrayList day2Rewards = new ArrayList();
        day2Rewards.add(new RewardItem(RewardType.coin, 200));
        day2Rewards.add(new SpecialRewardData(BoosterType.bomb));

        // Day 3 rewards
        ArrayList day3Rewards = new ArrayList();
        day3Rewards.add(new RewardItem(RewardType.coin, 200));
        day3Rewards.add(new SpecialRewardData(BoosterType.cross));
        day3Rewards.add(new RewardItem(RewardType.unlimitedLife30Min, 1));

        // Day 4 rewards
        ArrayList day4Rewards = new ArrayList();
        day4Rewards.add(new RewardItem(RewardType.coin, 200));
        day4Rewards.add(new SpecialRewardData(BoosterType.removeOne));
        day4Rewards.add(new SpecialRewardData(BoosterType.bomb));

        // Day 5 rewards
        ArrayList day5Rewards = new ArrayList();
        day5Rewards.add(new RewardItem(RewardType.coin, 300));
        day5Rewards.add(new SpecialRewardData(BoosterType.removeOne));
        day5Rewards.add(new SpecialRewardData(BoosterType.cross));

        // Day 6 rewards
        ArrayList day6Rewards = new ArrayList();
        day6Rewards.add(new RewardItem(RewardType.coin, 400));
        day6Rewards.add(new SpecialRewardData(BoosterType.removeOne));
        day6Rewards.add(new SpecialRewardData(BoosterType.bomb));
        day6Rewards.add(new SpecialRewardData(BoosterType.cross));

        // Day 7 rewards
        ArrayList day7Rewards = new ArrayList();
        day7Rewards.add(new RewardItem(RewardType.coin, 500));
        day7Rewards.add(new SpecialRewardData(BoosterType.removeOne));
        day7Rewards.add(new SpecialRewardData(BoosterType.bomb));
        day7Rewards.add(new SpecialRewardData(BoosterType.cross));
        day7Rewards.add(new RewardItem(RewardType.unlimitedLife60Min, 1));

        // 设置每天的奖励
        day1.rewards = day1Rewards;
        day2.rewards = day2Rewards;
        day3.rewards = day3Rewards;
        day4.rewards = day4Rewards;
        day5.rewards = day5Rewards;
        day6.rewards = day6Rewards;
        day7.rewards = day7Rewards;

        // 添加到每日奖励列表
        dailyRewards.add(day1);
        dailyRewards.add(day2);
        dailyRewards.add(day3);
        dailyRewards.add(day4);
        dailyRewards.add(day5);
        dailyRewards.add(day6);
        dailyRewards.add(day7);
    }

    public static synchronized DailyCheckIn getInstance() {
        if (instance == null) {
            instance = new DailyCheckIn();
        }
        return instance;
    }

    /**
     * 检查今天是否可以签到
     */
    public final boolean canCheckInToday() {
        try {
            ArrayList checkInDates = loadCheckInDates();
            // An empty history allows check-in.
            if (checkInDates.isEmpty()) {
                return true;
            }

            // 获取最后一次签到日期
            String lastDate = (String) checkInDates.get(checkInDates.size() - 1);
            // Parsing yyyyMMdd yields midnight of that day, so the check passes once 86,400,000 ms
            // (24 hours) have passed since then; with the last date at midnight, 00:00 the next
            // day gives exactly 86,400,000 and returns true.
            long lastTime = dayFormat.parse(lastDate).getTime();
            long currentTime = new Date().getTime();

            // 检查是否已经过了一天
            return currentTime - lastTime >= 86400000L;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as an unparsable stored date, allows check-in.
            return true;
        }
    }

    /**
     * 加载签到日期记录
     */
    public final ArrayList loadCheckInDates() {
        ArrayList dates = new ArrayList();
        // Dates live in one comma-separated string under "dailyCheckIn"; if ParseUtils.isNotEmpty
        // rejects the value, the list stays empty.
        String datesStr = PrefsHelper.getString(prefs, "dailyCheckIn", null);

        if (ParseUtils.isNotEmpty(datesStr)) {
            // The single-date branch gives the same one-element list that split would, so both
            // branches keep the stored order.
            if (datesStr.contains(",")) {
                for (String date : datesStr.split(",")) {
                    dates.add(date);
                }
            } else {
                dates.add(datesStr);
            }
        }

        return dates;
    }

    /**
     * 获取指定天数的奖励
     */
    public final DayRewardInfo getDailyReward(int day) {
        // Days outside 0 to 6 fall back to index 0, e.g. getDailyReward(7) gives day 1's entry; a
        // new DayRewardInfo is built from the entry instead of returning the entry itself.
        DayRewardInfo defaultReward = (DayRewardInfo) dailyRewards.get(0);
        if (day >= 0 && day < 7) {
            defaultReward = (DayRewardInfo) dailyRewards.get(day);
        }
        return new DayRewardInfo(defaultReward);
    }
}
