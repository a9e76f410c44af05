/*
 * Looks up five actors by name under a root group and stores them in untyped fields, where the
 * actor type of each field depends on variant. Code that reads a field must cast it to the type
 * bindActors stored for that variant.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.spine.SpineActor;

public final class SceneBinder {
    // Selects which role the shared fields below play.
    public final int variant;
    public Object descLabel;
    public Object titleLabel;
    public Object contentGroup;
    public Object bigImage;
    public Object closeButton;

    /**
     * bindActors only tells variant 0 apart from every other value.
     */
    public SceneBinder(int variant) {
        this.variant = variant;
    }

    /**
     * Variant 0 reads descLabel, titleLabel, contentGroup, bigImg and close. Any other value reads
     * coinLabel, fullLabel, progressGroup, coin and egg, so closeButton then holds a SpineActor
     * rather than an ImageButton.
     */
    public final void bindActors(Group root) {
        switch (this.variant) {
            case 0:
                this.descLabel = (Label) root.findActor("descLabel");
                this.titleLabel = (Label) root.findActor("titleLabel");
                this.contentGroup = (Group) root.findActor("contentGroup");
                this.bigImage = (Image) root.findActor("bigImg");
                this.closeButton = (ImageButton) root.findActor("close");
                return;
            default:
                this.descLabel = (Label) root.findActor("coinLabel");
                this.contentGroup = (Group) root.findActor("progressGroup");
                this.bigImage = (Image) root.findActor("coin");
                this.titleLabel = (Label) root.findActor("fullLabel");
                this.closeButton = (SpineActor) root.findActor("egg");
                return;
        }
    }
}
