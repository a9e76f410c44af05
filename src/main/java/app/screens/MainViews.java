/*
 * Plain holder for a panel's labels, groups, close and remove-ad buttons, and seven numbered
 * images. It has no logic, so each field stays null until other code assigns it.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.actors.ButtonActor;

public final class MainViews {
    public Label titleLabel;
    public Label descLabel;
    public Group contentGroup;
    public Group bottomGroup;
    public Group buttonGroup;
    public ImageButton closeButton;
    public ButtonActor removeAdButton;
    public Label leftLabel;
    public Label rightLabel;
    public Group iconGroup;
    public Image image1;
    public Image image2;
    public Image image3;
    public Image image4;
    public Image image5;
    public Image image6;
    public Image image7;
}
