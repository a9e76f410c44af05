/*
 * Click listener attached to a LotteryGroup. On each click it plays the shared button-click sound
 * from the common folder.
 */
package ui.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.util.SoundPlayer;

public final class ButtonClickListener extends ClickListener {
    public final LotteryGroup owner;

    public ButtonClickListener(LotteryGroup lotteryGroup) {
        this.owner = lotteryGroup;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
    }
}
