/*
 * Plain holder of an info panel's actor references: title, value and description labels, three
 * region groups, two buttons and a list panel.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.actors.ButtonActor;
import app.spine.SpineActor;

public final class InfoPanel {
    public Label titleLabel;
    public Label valueLabel;
    public Group topGroup;
    public Group middleGroup;
    public Group bottomGroup;
    public ButtonActor firstButton;
    public ButtonActor secondButton;
    public Label descriptionLabel;
    public SpineActor listPanel;
}
