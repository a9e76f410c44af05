/*
 * Plain holder for a panel's labels, groups, icon image and remove-ad button; it has no logic, and
 * other code assigns the fields.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.actors.ButtonActor;

public final class PanelViews {
    public Label descLabel;
    public Label titleLabel;
    public ButtonActor removeAdButton;
    public Group iconGroup;
    public Group buttonGroup;
    public Group rewardGroup;
    public Label countLabel;
    public Image iconImage;
}
