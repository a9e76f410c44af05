package app.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

/**
 * Holds actor references only. No field is assigned in this class, so each one starts out null.
 */
public final class StarViews {
    public ImageButton rightButton;
    public Group groupA;
    public Group groupB;
    public Group groupC;
    public Image starImage;
    public Group groupD;
    public Group groupE;
    public Group groupF;
    public Group groupG;
    public Group groupH;
    public ImageButton leftButton;
}
