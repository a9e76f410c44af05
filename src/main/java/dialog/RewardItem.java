/*
 * Displays one reward as an icon with an x-prefixed count, such as x3 for a count of 3. initUI
 * binds the loaded children into ItemViews, then sets the icon from the reward item's image and
 * names it after the item code. RewardList loads the layout before calling it.
 */
package dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import base.BaseGroup;
import app.util.UiHelper;
import views.ItemViews;

public class RewardItem extends BaseGroup {

    public final ItemViews widgets = new ItemViews(3);

    public final app.model.RewardItem reward;

    public RewardItem(app.model.RewardItem reward) {
        this.reward = reward;
    }

    /**
     * Subclasses override this. bindActors must run before label and icon are used.
     */
    public void initUI() {
        ItemViews widgets = this.widgets;
        widgets.bindActors(this);
        Label label = (Label) widgets.label;
        app.model.RewardItem reward = this.reward;
        label.setText("x" + reward.count);
        ((Image) widgets.icon).setDrawable(UiHelper.getDrawable(reward.item.image));
        ((Image) widgets.icon).setName(reward.item.code);
    }
}
