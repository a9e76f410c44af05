package dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import helpers.UiHelper;
import rewards.RewardData;
import rewards.SpecialRewardData;
import views.ItemViews;

public final class SpecialRewardItem extends RewardItem {
    public SpecialRewardItem(RewardData item) {
        super(item);
    }

    /**
     * Throws ClassCastException unless the reward is a SpecialRewardData; RewardList builds this
     * item only for those. The icon comes from the detail image, not the item image.
     */
    @Override
    public final void initUI() {
        RewardData item = this.reward;
        SpecialRewardData data = (SpecialRewardData) item;
        ItemViews widgets = this.widgets;
        widgets.attach(this);
        ((Label) widgets.label).setText("x" + item.count);
        ((Image) widgets.icon).setDrawable(UiHelper.getDrawable(data.detail.image));
        ((Image) widgets.icon).setName(item.item.code);
    }
}
