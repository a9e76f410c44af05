package app.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.actors.ButtonActor;
import app.spine.SpineActor;
import widgets.MoreButton;

/**
 * One holder for several layouts, chosen by variant: 0 the build item info, 1 the buy-booster line,
 * 2 the reward dialog, 4 the quit-game dialog. Other variants bind nothing. The Object slots are
 * cast by the callers to the types of their own layout.
 */
public final class DayBadge {
    // Selects which layout bindActors reads.
    public final int variant;
    public Object nameLabel;
    public Object valueLabel;
    public Object selectedGroup;
    public Object unselectedGroup;
    public Object buyButton;
    public Object watchAdButton;
    public Object countLabel;
    public Object icon;
    public Actor closeButton;
    public SpineActor spine;
    public Object slotC;
    public Object slotD;
    public Object slotF;
    public Object loadingImage;

    public DayBadge(int variant) {
        this.variant = variant;
    }

    public final void bindActors(Group root) {
        switch (this.variant) {
            case 0:
                this.nameLabel = (Label) root.findActor("nameLabel");
                this.valueLabel = (Label) root.findActor("valueLabel");
                this.selectedGroup = (Group) root.findActor("selectedGroup");
                this.unselectedGroup = (Group) root.findActor("unselectedGroup");
                return;
            case 1:
                this.icon = (Image) root.findActor("icon");
                this.countLabel = (Label) root.findActor("countLabel");
                this.buyButton = (MoreButton) root.findActor("buy");
                this.watchAdButton = (MoreButton) root.findActor("watchAd");
                return;
            case 2:
                // The collect button shows once the chest has opened; the rewards fly out of the
                // spine.
                this.closeButton = (ButtonActor) root.findActor("ok");
                this.slotC = this.closeButton;
                this.spine = (SpineActor) root.findActor("spine");
                this.slotF = this.spine;
                // SuccessDialog hides this group when it opens a single reward box.
                this.loadingImage = (Group) root.findActor("titleGroup");
                return;
            case 4:
                this.slotD = (ButtonActor) root.findActor("confirm");
                this.slotF = (ButtonActor) root.findActor("cancel");
                return;
            default:
                return;
        }
    }
}
