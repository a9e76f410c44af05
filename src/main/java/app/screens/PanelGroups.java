/*
 * Plain holder of a panel's five region groups, an icon image and a close button. It has no logic.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public final class PanelGroups {
    public Group topGroup;
    public Group middleGroup;
    public Group bottomGroup;
    public Group leftGroup;
    public Group rightGroup;
    public Image icon;
    public ImageButton closeButton;
}
