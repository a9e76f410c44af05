/*
 * Looks up dialog actors by name under a root group, with variant choosing between two layouts.
 * The constructor sets only variant, so every actor field is null until bindActors runs.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.actors.ButtonActor;

public final class DialogViews {
    // Selects which layout bindActors reads.
    public final int variant;
    public Group bottomGroup;
    public Group contentGroup;
    public Actor titleGroup;
    public Image loadingImage;
    public Actor closeButton;
    public ButtonActor removeAdButton;
    public Group repeatGroup;
    public Label expiredLabel;

    public DialogViews(int variant) {
        this.variant = variant;
    }

    /**
     * Variant 0 fills six fields from bottomGroup, contentGroup, titleGroup, loading, close and
     * removeAd, and leaves repeatGroup and expiredLabel as they were. Any other value reads
     * different names into the same fields: textLabel into titleGroup, msgLabel into closeButton,
     * msgGroup into bottomGroup, textGroup into contentGroup, close into loadingImage and submit
     * into removeAdButton. It also fills the two extra fields.
     */
    public final void bindActors(Group root) {
        switch (this.variant) {
            default:
                this.titleGroup = (Label) root.findActor("textLabel");
                this.closeButton = (Label) root.findActor("msgLabel");
                this.bottomGroup = (Group) root.findActor("msgGroup");
                this.contentGroup = (Group) root.findActor("textGroup");
                this.loadingImage = (Image) root.findActor("close");
                this.removeAdButton = (ButtonActor) root.findActor("submit");
                this.repeatGroup = (Group) root.findActor("repeatGroup");
                this.expiredLabel = (Label) root.findActor("expiredLabel");
                return;
            case 0:
                this.bottomGroup = (Group) root.findActor("bottomGroup");
                this.contentGroup = (Group) root.findActor("contentGroup");
                this.titleGroup = (Group) root.findActor("titleGroup");
                this.loadingImage = (Image) root.findActor("loading");
                this.closeButton = (ImageButton) root.findActor("close");
                this.removeAdButton = (ButtonActor) root.findActor("removeAd");
                return;
        }
    }
}
