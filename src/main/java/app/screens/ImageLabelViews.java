/*
 * Plain holder for an icon image, a text label and an action button, with no logic.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.actors.ButtonActor;

public final class ImageLabelViews {
    public Image iconImage;
    public Label textLabel;
    public ButtonActor actionButton;
}
