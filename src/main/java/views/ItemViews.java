package views;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.actors.ButtonActor;

/**
 * Actor references of two layouts, chosen by type: 2 is the quit-level dialog (buttonB confirms,
 * buttonC cancels), any other type a reward item of the preview bubble (count label and icon).
 */
public final class ItemViews {
    public final int type;
    public Object label;
    public Object icon;
    public Object buttonB;
    public Object buttonC;

    public ItemViews(int type) {
        this.type = type;
    }

    public void bindActors(Group group) {
        switch (this.type) {
            case 2:
                this.buttonB = (ButtonActor) group.findActor("confirm");
                this.buttonC = (ButtonActor) group.findActor("cancel");
                return;
            default:
                this.label = (Label) group.findActor("numLabel");
                this.icon = (Image) group.findActor("img");
        }
    }
}
