package app.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

/**
 * Holds actor references only. Nothing here assigns them, so they start out null.
 */
public final class ButtonGroupViews {
    public ImageButton button;
    public Group groupA;
    public Group groupB;
    public Group groupC;
    public Image image;
}
