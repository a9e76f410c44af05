/*
 * Plain holder for two labels, a content group, an icon image and left and right buttons; other
 * code assigns them.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class RewardViews {
    public Label titleLabel;
    public Label descLabel;
    public Group contentGroup;
    public Image iconImage;
    public ImageButton rightButton;
    public ImageButton leftButton;
}
