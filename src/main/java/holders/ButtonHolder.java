package holders;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.actors.ButtonActor;

/**
 * Actor references of two layouts, chosen by type: 1 is a check-in day cell, 2 is the avatar
 * picker. Each slot holds whatever its layout puts there, and the callers cast it.
 */
public final class ButtonHolder {
    public final int type;
    public Object claimedImage;
    public Object pendingImage;
    public Object label;
    public Object icon;
    public Object confirmButton;
    public Object selectionFrame;
    public Object listContainer;

    public ButtonHolder(int type) {
        this.type = type;
    }

    // Looks up the day cell's actors ("day" and "day7" parts).
    public void bindActors(Group group) {
        this.claimedImage = (Image) group.findActor("claimed");
        this.pendingImage = (Image) group.findActor("pending");
        this.label = (Label) group.findActor("dayLabel");
        this.icon = (Image) group.findActor("img");
    }

    // Looks up the avatar picker's actors (select_head_dialog.xml).
    public void bind(Group group) {
        this.confirmButton = (ButtonActor) group.findActor("confirm");
        this.selectionFrame = (Image) group.findActor("selected");
        this.listContainer = (Group) group.findActor("contentGroup");
    }
}
