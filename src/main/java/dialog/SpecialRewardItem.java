/*
 * Reward view for SpecialRewardData. Like RewardItem, it shows an x-prefixed count and names the
 * icon after the item code, but the icon image comes from the booster type.
 */
package dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.util.UiHelper;
import app.model.SpecialRewardData;
import views.ItemViews;

public final class SpecialRewardItem extends RewardItem {
    public SpecialRewardItem(app.model.RewardItem item) {
        super(item);
    }

    @Override
    public final void initUI() {
        app.model.RewardItem item = this.reward;
        // The cast holds because RewardList creates this class only for SpecialRewardData rewards.
        SpecialRewardData data = (SpecialRewardData) item;
        ItemViews widgets = this.widgets;
        widgets.bindActors(this);
        ((Label) widgets.label).setText("x" + item.count);
        ((Image) widgets.icon).setDrawable(UiHelper.getDrawable(data.boosterType.image));
        ((Image) widgets.icon).setName(item.item.code);
    }
}
