/*
 * Plain holder of a label panel's actor references: three labels, five images, back and next image
 * buttons and four buttons. Every field starts null until other code assigns it.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.actors.ButtonActor;

public final class LabelPanel {
    public Label titleLabel;
    public Label subtitleLabel;
    public Label valueLabel;
    public Image topImage;
    public Image bottomImage;
    public Image leftImage;
    public Image rightImage;
    public Image badgeImage;
    public ImageButton backButton;
    public ImageButton nextButton;
    public ButtonActor firstButtonLabelGroup;
    public ButtonActor secondButtonLabelGroup;
    public ButtonActor thirdButtonLabelGroup;
    public ButtonActor fourthButtonLabelGroup;
}
