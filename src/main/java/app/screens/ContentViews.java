/*
 * Plain holder of actor references for a panel with a title label, groups, an image, a close
 * button and a remove-ad button; it has no logic, and fields stay null until other code assigns
 * them.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.actors.ButtonActor;

public final class ContentViews {
    public Label titleLabel;
    public Group buttonGroup;
    public ImageButton closeButton;
    public Image image;
    public Group contentGroup;
    public ButtonActor removeAdButton;
}
