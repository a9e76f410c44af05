package game.board;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.util.SoundPlayer;

/** Plays the click sound and runs the panel's callback when the setting button is clicked. */
public final class ActionButtonListener extends ClickListener {

    public final BoosterPanel panel;

    public ActionButtonListener(BoosterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        // Read at click time, so a callback set on the panel after construction is used; a null
        // callback means the click only plays the sound.
        Runnable callback = panel.closeCallback;
        if (callback != null) {
            callback.run();
        }
    }
}
