/*
 * Plain holder of one content panel's actor references: region groups, a scroll panel, images, an
 * action button, three spine panels and an effect layer. It has no logic, and every field starts
 * null until other code assigns it.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.actors.ButtonActor;
import widgets.MoreButton;
import app.spine.SpineActor;

public final class ContentPanel {
    public Label titleLabel;
    public Group topGroup;
    public Group leftGroup;
    public Group middleGroup;
    public Group contentGroup;
    public Group footerGroup;
    public Group bottomGroup;
    public Group rightGroup;
    public MoreButton scrollPanel;
    public Image bgImage;
    public Image leftImage;
    public Image rightImage;
    public ButtonActor actionButton;
    public SpineActor firstPanel;
    public SpineActor secondPanel;
    public SpineActor thirdPanel;
    public Group effectLayer;
}
