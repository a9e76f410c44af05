package app.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

/**
 * Holds actor references only. LeaderboardScreen assigns them from leaderboard_screen.xml.
 */
public final class ButtonGroupViews {
    public ImageButton closeButton;
    public Group contentGroup;
    public Group myInfoGroup;
    public Group titleGroup;
    public Image loadingImage;
}
