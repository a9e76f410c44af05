/*
 * Plain holder for a count label, a group, a progress bar and a Spine actor, all assigned by other
 * code.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.actors.ProgressBarActor;
import app.spine.SpineActor;

public final class ItemViews {
    public Label countLabel;
    public Group itemGroup;
    public ProgressBarActor itemPanel;
    public SpineActor removeAdButton;
}
