/*
 * Plain holder for two image buttons, one star image and eight groups. It has no logic, and each
 * field is null until other code assigns it.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public final class StarViews {
    public ImageButton rightButton;
    public Group bottomGroup;
    public Group dailyChallengeGroup;
    public Group dailyCheckInGroup;
    public Image starImage;
    public Group leftGroup;
    public Group lotteryGroup;
    public Group roomGroup;
    public Group savingCoinsGroup;
    public Group scrollGroup;
    public ImageButton leftButton;
}
