/*
 * Reward-pack dialog. show fades the dialog in and plays the spine animations "enter", "open" and
 * the looping "opened". RewardFlyRunnable is attached to the end of "enter" and ShowActorRunnable
 * to "open". setRewards stores the rewards and copies the slot-position table that matches their
 * count. The close button staggers a pop-and-vanish animation over rewardActors and then runs
 * HideRunnable. hide fades out, runs its callback through SafeRunnable and removes the dialog.
 */
package app.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.frame.BaseDialog;
import app.screens.DayBadge;
import app.spine.SpineActor;
import app.widget.SpineCompleteListener;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.model.RewardItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 通用奖励对话框
 */

public final class RewardDialog extends BaseDialog {
    /**
     * positions1 to positions6 hold one point per slot for 1 to 6 rewards; the six-point table
     * also serves larger counts, so slotPositions then has fewer points than rewards.
     */
    public static final Vector2[] positions1 = {new Vector2(360f, 770f)};
    public static final Vector2[] positions2 = {new Vector2(240f, 770f), new Vector2(480f, 770f)};
    public static final Vector2[] positions3 = {new Vector2(200f, 770f), new Vector2(360f, 810f), new Vector2(520f, 770f)};
    public static final Vector2[] positions4 = {new Vector2(140f, 770f), new Vector2(280f, 860f), new Vector2(440f, 860f), new Vector2(580f, 770f)};
    public static final Vector2[] positions5 = {new Vector2(140f, 770f), new Vector2(280f, 890f), new Vector2(440f, 890f), new Vector2(580f, 770f), new Vector2(360f, 720f)};
    public static final Vector2[] positions6 = {new Vector2(140f, 860f), new Vector2(260f, 970f), new Vector2(460f, 970f), new Vector2(580f, 860f), new Vector2(260f, 730f), new Vector2(440f, 730f)};


    public List<RewardItem> rewards;
    public ArrayList slotPositions;

    public final DayBadge ui = new DayBadge(2);

    public final ArrayList rewardActors = new ArrayList();

    @Override
    public void bindUI() {
        UiLoader.load(this,"ui/dialog/common_reward_dialog.xml");
    }

    @Override
    public void initUI() {
        this.ui.bindActors(this);
    }

    @Override
    public void hide(Runnable callback) {
        // Wrapping lets callers pass a null callback.
        final Runnable runnable = new SafeRunnable(callback);
        // Fades out over 0.15 s, then runs the callback, then removes the dialog from its parent.
        addAction(Actions.sequence(
                Actions.alpha(0, 0.15f),
                Actions.run(runnable),
                Actions.removeActor()));
    }

    @Override
    public void bindListeners() {
        ui.closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // Disabled so repeated taps do not restart the animations.
                ui.closeButton.setTouchable(Touchable.disabled);
                // Actor i starts 0.05 * i s late and then takes 0.1 s to scale up and 0.2 s to
                // vanish.
                int i=0;
                for(Object actor : rewardActors){
                    ((Actor)actor).addAction(
                            Actions.sequence(
                                    Actions.delay(0.05f*i),
                                    Actions.scaleTo(1.3f, 1.3f, 0.1f),
                                    Actions.parallel(
                                            Actions.alpha(0, 0.2f, Interpolation.pow2In),
                                            Actions.scaleTo(0f, 0f, 0.2f, Interpolation.pow2In),
                                            Actions.rotateBy(30.0f, 0.2f, Interpolation.pow2Out))));
                    i++;
                }
                // With 4 actors, the last one finishes at 0.15 + 0.3 = 0.45 s, and HideRunnable
                // runs at 4 * 0.2 = 0.8 s.
                RewardDialog.this.addAction(Actions.delay(rewardActors.size() * 0.2f, Actions.run(new HideRunnable(RewardDialog.this))));
            }
        });
    }

    @Override
    public void show() {
        // Color.CLEAR sets alpha to 0, so the following action fades in from fully transparent.
        this.setColor(Color.CLEAR);
        this.addAction(Actions.alpha(1f, 0.2f));

        SoundPlayer.play("common/sound.luckypack.open");

        // spine动画对象
        SpineActor spine = this.ui.spine;

        // 动画完成之后的回调函数（飞出）
        Runnable flyActor = new RewardFlyRunnable(this);

        // Clearing the tracks first means no earlier animation lingers under "enter".
        spine.state.clearTracks();
        spine.animator.setAnimation("enter", false).setListener(new SpineCompleteListener(flyActor));

        // 动画完成之后的回调函数（显示奖励物体）
        Runnable showActor = new ShowActorRunnable(this);
        // Queued after "enter" with no delay; "opened" then loops after "open".
        spine.addAnimation("open", false, 0f, showActor);
        spine.addAnimation("opened", true, 0f, null);
    }

    public void setRewards(ArrayList rewards) {
        this.rewards = rewards;

        // An empty list matches no branch, so slotPositions keeps its earlier value, or null if
        // never set.
        if (rewards.size() == 1) {
            // A new ArrayList copies the list, so removing entries leaves the static tables
            // intact; the Vector2 objects are still shared.
            this.slotPositions = new ArrayList(Arrays.asList(positions1));
        } else if (rewards.size() == 2) {
            this.slotPositions = new ArrayList(Arrays.asList(positions2));
        } else if (rewards.size() == 3) {
            this.slotPositions = new ArrayList(Arrays.asList(positions3));
        } else if (rewards.size() == 4) {
            this.slotPositions = new ArrayList(Arrays.asList(positions4));
        } else if (rewards.size() == 5) {
            this.slotPositions = new ArrayList(Arrays.asList(positions5));
        } else if (rewards.size() >= 6) {
            this.slotPositions = new ArrayList(Arrays.asList(positions6));
        }
    }
}
