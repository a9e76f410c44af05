/*
 * Shows a build countdown panel. The constructor loads the layout and binds its actors. It labels
 * the speed-up button with the speed price, or with a localized free text when the price is zero
 * or less, and it sets the localized name. Each frame, act() recomputes the time left from the end
 * time copied at construction and writes it as HH:MM:SS. Once the time runs out, it sets finished,
 * swaps the build group for the finish group and hides the VIP group.
 */
package app.build;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;

import app.core.SettingsStore;
import app.screens.StateViews;
import util.Log2;
import app.util.UiLoader;
import app.actors.ButtonActor;
import app.spine.SpineActor;

public final class StateReminder extends Group {
    public final StateViews views = new StateViews();
    /**
     * Copied once, so later changes to state.endTime don't move this countdown.
     */
    public final long endTime;
    public boolean finished = false;
    public final BuildState state;

    public StateReminder(BuildState state) {
        this.state = state;
        endTime = state.endTime;
        SettingsStore.getInstance();
        Log2.info("getOnlineVip() - vip=0");
        String free = LorroLix.localization.get("vstring/label_free");
        UiLoader.load(this, "buildStateReminder");
        views.timeLabel = this.<Label>findActor("timeLabel");
        views.speed = this.<ButtonActor>findActor("speed");
        views.nameLabel = this.<Label>findActor("nameLabel");
        Label vipLabel = this.<Label>findActor("vipLabel");
        views.buildGroup = this.<Group>findActor("buildGroup");
        views.finishGroup = this.<Group>findActor("finishGroup");
        views.vipGroup = this.<Group>findActor("vipGroup");
        Image buildBg = this.<Image>findActor("buildBg");
        Image buildOk = this.<Image>findActor("buildOk");
        Image coin = this.<Image>findActor("coin");
        Image vip = this.<Image>findActor("vip");
        ButtonActor ok = this.<ButtonActor>findActor("ok");
        SpineActor building = this.<SpineActor>findActor("building");

        String speedText;
        int price = state.info.speedPrice;
        if (price > 0) {
            speedText = price + "";
        } else {
            speedText = free;
        }

        views.speed.setText(speedText);
        views.nameLabel.setText(LorroLix.localization.get(state.info.nameKey));
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        long now = System.currentTimeMillis();
        long remaining = endTime - now;
        if (remaining > 0L) {
            // Whole seconds: 3725000 ms gives 3725 s, shown as 01:02:05.
            int total = (int) (remaining / 1000L);
            int seconds = total % 60;
            int minutes = total / 60 % 60;
            // Hours aren't wrapped at 24, so a 30-hour build shows 30:00:00.
            int hours = total / 3600;
            views.timeLabel.setText((hours < 10 ? "0" : "") + hours + ":" + (minutes < 10 ? "0" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds);
            finished = false;
        } else {
            // Group visibility changes only on this branch, so while counting the groups keep
            // whatever the layout set.
            finished = true;
            views.buildGroup.setVisible(!finished);
            views.finishGroup.setVisible(finished);
            views.vipGroup.setVisible(false);
        }
    }
}
