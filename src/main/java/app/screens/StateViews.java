package app.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.actors.ButtonActor;

/**
 * Holds actor references only. StateReminder assigns them from its layout.
 */
public final class StateViews {
    public Label timeLabel;
    public ButtonActor speed;
    public Label nameLabel;
    public Group buildGroup;
    public Group finishGroup;
    public Group vipGroup;
}
