/*
 * Scene2d group that displays one reward item and grants it through applyEffect, which each
 * subclass overrides.
 */
package app.reward;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.screens.NumberViews;

import app.util.UiHelper;

import app.model.RewardItem;

public class RewardItemView extends Group {
    public final NumberViews widgets = new NumberViews(1);
    public final RewardItem reward;

    public RewardItemView(RewardItem reward) {
        this.reward = reward;
    }

    public void initUI() {
        final NumberViews widgets = this.widgets;
        // Widgets are bound to this group before their image and label are set; a count of 3 shows
        // as "x3".
        widgets.bindActors(this);
        widgets.okImage.setDrawable(UiHelper.getDrawable(reward.item.image));
        widgets.numLabel.setText("x" + reward.count);
    }

    // Each reward type overrides this to grant its reward.
    public void applyEffect() {
        throw null;
    }
}
