package dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import actors.BaseGroup;
import helpers.UiHelper;
import rewards.RewardData;
import views.ItemViews;

public class RewardItem extends BaseGroup {

    public final ItemViews widgets = new ItemViews(3);

    public final RewardData reward;

    public RewardItem(RewardData reward) {
        this.reward = reward;
    }

    /**
     * Subclasses override this. attach must run before label and icon are used.
     */
    public void initUI() {
        ItemViews widgets = this.widgets;
        widgets.attach(this);
        Label label = (Label) widgets.label;
        RewardData reward = this.reward;
        // Shows the count with an "x" prefix, e.g. "x3". The icon's actor name is the item code.
        label.setText("x" + reward.count);
        ((Image) widgets.icon).setDrawable(UiHelper.getDrawable(reward.item.image));
        ((Image) widgets.icon).setName(reward.item.code);
    }
}
