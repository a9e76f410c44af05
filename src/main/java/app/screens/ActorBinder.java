/*
 * Holds up to three actors looked up by name in a scene2d Group, with the name set chosen by an
 * integer type fixed at construction. Callers construct with a type and then call bindActors.
 * Afterwards first, second and third hold the found actors, or null where a name was not found.
 * Their runtime classes differ per type, so readers must cast them to match.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.actors.ButtonActor;

public final class ActorBinder {
    public final int type;
    public Object first;
    public Object second;
    public Object third;

    public ActorBinder(int type) {
        this.type = type;
    }

    // Looks up the actors of the layout selected by type.
    public void bindActors(Group group) {
        // Types 0 to 3 each have their own names, and any other value, including negatives, falls
        // to the default names. A cast throws ClassCastException if a named actor exists but has
        // another class.
        switch (this.type) {
            case 0:
                this.first = (ButtonActor) group.findActor("buy");
                this.second = (Label) group.findActor("nameLabel");
                this.third = (Image) group.findActor("star");
                return;
            case 1:
                this.third = (Image) group.findActor("frameBg");
                this.first = (ImageButton) group.findActor("close");
                this.second = (ImageButton) group.findActor("confirm");
                return;
            case 2:
                this.first = (Group) group.findActor("contentGroup");
                this.third = (Image) group.findActor("bigImg");
                this.second = (ImageButton) group.findActor("close");
                return;
            case 3:
                this.second = (Label) group.findActor("accept");
                this.first = (Group) group.findActor("privacyPolicy");
                this.third = (Group) group.findActor("termsOfUse");
                return;
            default:
                this.first = (Group) group.findActor("contentGroup");
                this.third = (Image) group.findActor("bg");
                this.second = (Image) group.findActor("direct");
        }
    }
}
