/*
 * Plain holder for title, description and count labels, close and confirm buttons, two groups and
 * three images. It has no logic, so fields stay null until assigned elsewhere.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.actors.ButtonActor;

public final class ResultViews {
    public Label titleLabel;
    public Label descLabel;
    public ImageButton closeButton;
    public Group contentGroup;
    public Group buttonGroup;
    public Image leftImage;
    public ButtonActor confirmButton;
    public Image rightImage;
    public Image topImage;
    public Label countLabel;
}
