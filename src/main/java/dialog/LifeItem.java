/*
 * Shows the player's lives with either a regeneration countdown or an unlimited-lives countdown.
 * layoutUI loads lives, last-loss time and unlimited expiry from preferences and picks a display.
 * act advances regeneration and expiry each frame, writes the results back and calls layoutUI to
 * reload the cached fields.
 */
package dialog;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.match3.core.utils.GameDataStore;

import app.util.PrefsHelper;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.dialog.BuyHeartDialog;

public final class LifeItem extends CountDialog {
    public Label timeLabel;
    public Label fullLabel;
    public Actor unlimitedActor;
    /**
     * Millisecond time of the last life loss, as read from preferences by layoutUI; act counts the
     * regeneration period from it.
     */
    public long lastLostLifeTime;
    public long unlimitedExpireTime;

    public LifeItem() {
        super(true);
    }

    /**
     * Formats a millisecond span as minutes and zero-padded seconds, dropping the remainder:
     * 125999 ms is 125 s, which gives 2:05.
     */
    public static String formatTime(long time) {
        int seconds = (int) (time / 1000L);
        int minutes = seconds / 60;
        int rest = seconds % 60;
        return minutes + ":" + (rest < 10 ? new StringBuilder("0") : new StringBuilder()).append(rest).toString();
    }

    @Override
    public final void act(float delta) {
        // one life regenerates every 15 minutes
        long leftTime = 900000L - (System.currentTimeMillis() - this.lastLostLifeTime);
        // Runs once a full period has passed since the cached loss time. The layoutUI call at the
        // end reloads that time, so this block does not repeat every frame.
        if (leftTime <= 0L) {
            GameDataStore data = GameDataStore.getInstance();
            Preferences prefs = data.settingsPrefs;
            // On the first expiry with no initLives flag, lives are simply set to 5 and the flag
            // is stored.
            if (!PrefsHelper.getBoolean(prefs, "initLives", false)) {
                PrefsHelper.putBoolean(prefs, "initLives", true, false);
                PrefsHelper.putInt(prefs, "lives", 5, true);
            } else {
                Preferences livesPrefs = data.settingsPrefs;
                long time = PrefsHelper.getLong(livesPrefs, "lastLostLifeTime");
                // Each whole period since the stored loss time restores one life, capped at 5:
                // with 2 lives and 40 minutes elapsed, 2400000 / 900000 = 2 gives 4. The loss time
                // is then reset to now.
                int recovered = (int) ((System.currentTimeMillis() - time) / 900000L);
                int lives = data.getLives() + recovered;
                int lifeCount = lives > 5 ? 5 : lives;
                PrefsHelper.putLong(livesPrefs, "lastLostLifeTime", System.currentTimeMillis(), true);
                PrefsHelper.putInt(livesPrefs, "lives", lifeCount, true);
            }

            this.layoutUI();
        }

        long expireTime = this.unlimitedExpireTime;
        if (expireTime > 0L && expireTime - System.currentTimeMillis() <= 0L) {
            PrefsHelper.putLong(GameDataStore.getInstance().settingsPrefs, "unlimitedLifeExpireTime", 0L, true);
            this.unlimitedExpireTime = 0L;
            this.layoutUI();
        }

        // Shows the unlimited countdown if active, otherwise the regeneration countdown while
        // below 5 lives; at 5 lives the label is left alone, since layoutUI hides it.
        if (this.unlimitedExpireTime - System.currentTimeMillis() > 0L) {
            this.timeLabel.setText(formatTime(this.unlimitedExpireTime - System.currentTimeMillis()));
        } else if (this.count < 5) {
            this.timeLabel.setText(formatTime(leftTime));
        }

        super.act(delta);
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "myLifeItem");
    }

    @Override
    public final void layoutUI() {
        this.count = GameDataStore.getInstance().getLives();
        this.lastLostLifeTime = PrefsHelper.getLong(GameDataStore.getInstance().settingsPrefs, "lastLostLifeTime");
        this.unlimitedExpireTime = GameDataStore.getInstance().getUnlimitedLifeExpireTime();
        long unlimitedLeft = this.unlimitedExpireTime - System.currentTimeMillis();
        // There are three states: unlimited active (symbol and timer, touch off); full at 5 or
        // more (count and full label, touch off); or regenerating (count, timer, add button per
        // showAdd, touch on).
        if (unlimitedLeft > 0L) {
            this.unlimitedActor.setVisible(true);
            this.numLabel.setVisible(false);
            this.addButton.setVisible(false);
            this.fullLabel.setVisible(false);
            this.timeLabel.setVisible(true);
            this.timeLabel.setText(formatTime(this.unlimitedExpireTime - System.currentTimeMillis()));
            this.setTouchable(Touchable.disabled);
        } else {
            this.unlimitedActor.setVisible(false);
            this.numLabel.setVisible(true);
            this.numLabel.setText("" + this.count);
            if (this.count >= 5) {
                this.addButton.setVisible(false);
                this.timeLabel.setVisible(false);
                this.fullLabel.setVisible(true);
                this.setTouchable(Touchable.disabled);
            } else {
                long leftTime = 900000L - (System.currentTimeMillis() - this.lastLostLifeTime);
                // Clamped so the label never goes below zero: 20 minutes after the loss, leftTime
                // is -300000 and 0:00 is shown.
                long shownTime = leftTime >= 0L ? leftTime : 0L;
                this.timeLabel.setVisible(true);
                this.fullLabel.setVisible(false);
                this.addButton.setVisible(this.showAdd);
                this.timeLabel.setText(formatTime(shownTime));
                this.setTouchable(Touchable.enabled);
            }

        }
    }

    @Override
    public final void initUI() {
        super.initUI();
        // Children are looked up by name after super.initUI. Without the add control, the timer is
        // shifted 15 units right.
        this.timeLabel = (Label) this.findActor("timeLabel");
        this.fullLabel = (Label) this.findActor("fullLabel");
        this.unlimitedActor = this.findActor("unlimited");
        if (!this.showAdd) {
            this.timeLabel.moveBy(15.0F, 0.0F);
        }

    }

    @Override
    public final void onAttached() {
        SoundPlayer.play("common/sound.button.click");
        BuyHeartDialog dialog = (BuyHeartDialog) (new BuyHeartDialog(true)).build(this.getStage());
        dialog.setCloseCallback(this.onCloseCallback);
        // afterHide reads onCloseCallback at hide time, so it runs whatever callback is set then,
        // on top of the one passed to setCloseCallback.
        dialog.afterHide = new Runnable() {
            @Override
            public final void run() {
                Runnable callback = LifeItem.this.onCloseCallback;
                if (callback != null) {
                    callback.run();
                }
            }
        };
    }
}
