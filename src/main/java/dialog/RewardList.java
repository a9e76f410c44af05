/*
 * Builds a horizontal row of reward views. A reward becomes a SpecialRewardItem when it is
 * SpecialRewardData and a plain RewardItem otherwise. Each view is loaded from the same layout,
 * initialised, recorded in items and added as a child. The row is then laid out left to right and
 * the group sized to fit.
 */
package dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import base.BaseGroup;
import app.util.UiLoader;
import app.model.SpecialRewardData;

public final class RewardList extends BaseGroup {
    public final ArrayList<RewardItem> items = new ArrayList<>();
    public final List<app.model.RewardItem> rewards;

    public RewardList(List<app.model.RewardItem> rewards) {
        this.rewards = rewards;
        // A null or empty list leaves the group with no children and its size unchanged; only the
        // centre origin is set.
        if (rewards != null && rewards.size() > 0) {
            Iterator<app.model.RewardItem> iterator = rewards.iterator();

            while (iterator.hasNext()) {
                app.model.RewardItem item = iterator.next();
                RewardItem rewardItem;
                if (item instanceof SpecialRewardData) {
                    rewardItem = new SpecialRewardItem(item);
                } else {
                    rewardItem = new RewardItem(item);
                }

                UiLoader.load(rewardItem, "simpleRewardItem");
                rewardItem.initUI();
                this.items.add(rewardItem);
                this.addActor(rewardItem);
            }

            ArrayList<RewardItem> items = this.items;
            if (items != null && items.size() > 0) {
                Actor first = items.get(0);
                // Layout uses the first item's size for all: three items 80 wide give 240 + 2 × 10
                // = 260 wide, placed at x 0, 90 and 180.
                float itemWidth = first.getWidth();
                float itemHeight = first.getHeight();
                float bodyWidth = items.size() * itemWidth;
                float totalWidth = (items.size() - 1) * 10.0F + bodyWidth;

                for (int index = 0; index < items.size(); index++) {
                    final float space = 10.0F;
                    float itemPosX = (itemWidth + space) * index;
                    items.get(index).setPosition(itemPosX, 0.0F);
                }

                this.setSize(totalWidth, itemHeight);
            }
        }

        this.setOrigin(Align.center);
    }
}
