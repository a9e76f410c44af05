/*
 * Looks up check-in actors by name under a root group and stores them in shared fields, with
 * variant choosing between two layouts. Variant 0 reads a content group, seven day groups, a
 * watch-ad button, a close button and a reward button. Any other value reads five lit star images,
 * a close button and five unlit star buttons into the same fields. The constructor sets only
 * variant, so bindActors must run before any other field is read.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import app.actors.ButtonActor;
import widgets.MoreButton;

public final class CheckInScreen {
    // Selects which role the shared fields below play.
    public final int variant;
    public Object contentGroup;
    public Object closeButton;
    public Actor rewardButton;
    public Object dayGroup1;
    public Object dayGroup2;
    public Object dayGroup3;
    public Object dayGroup4;
    public Object dayGroup5;
    public Object dayGroup6;
    public Object dayGroup7;
    public Object watchAdButton;

    public CheckInScreen(int variant) {
        this.variant = variant;
    }

    /**
     * Day groups are not stored in number order. day1 goes to dayGroup3, day2 to dayGroup4, day3
     * to dayGroup2 and day4 to dayGroup1, while day5 to day7 match their numbers. Code that reads
     * a day field must follow this mapping.
     */
    public final void bindActors(Group root) {
        switch (this.variant) {
            case 0:
                this.contentGroup = (Group) root.findActor("contentGroup");
                this.dayGroup3 = (Group) root.findActor("day1");
                this.dayGroup4 = (Group) root.findActor("day2");
                this.dayGroup2 = (Group) root.findActor("day3");
                this.dayGroup1 = (Group) root.findActor("day4");
                this.dayGroup5 = (Group) root.findActor("day5");
                this.dayGroup6 = (Group) root.findActor("day6");
                this.dayGroup7 = (Group) root.findActor("day7");
                this.watchAdButton = (MoreButton) root.findActor("watchAd");
                this.closeButton = (ImageButton) root.findActor("close");
                this.rewardButton = (ButtonActor) root.findActor("reward");
                return;
            default:
                this.contentGroup = (Image) root.findActor("starOn1");
                this.dayGroup3 = (Image) root.findActor("starOn2");
                this.dayGroup4 = (Image) root.findActor("starOn3");
                this.dayGroup2 = (Image) root.findActor("starOn4");
                this.dayGroup1 = (Image) root.findActor("starOn5");
                this.closeButton = (ImageButton) root.findActor("close");
                this.dayGroup5 = (ImageButton) root.findActor("starOff1");
                this.dayGroup6 = (ImageButton) root.findActor("starOff2");
                this.dayGroup7 = (ImageButton) root.findActor("starOff3");
                this.watchAdButton = (ImageButton) root.findActor("starOff4");
                this.rewardButton = (ImageButton) root.findActor("starOff5");
                return;
        }
    }

}
