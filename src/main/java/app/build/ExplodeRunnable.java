/*
 * Plays the fireworks sound, then starts the fireworks effect at the centre of the stage, passing
 * a ShowCompleteRunnable as its callback, which refreshes the room and later re-enables dragging.
 */
package app.build;

import com.badlogic.gdx.scenes.scene2d.Actor;
import app.util.BonusTimeSound;
import app.util.SoundPlayer;

public final class ExplodeRunnable implements Runnable {
    public final BuildRoomGroup group;

    public ExplodeRunnable(BuildRoomGroup group) {
        this.group = group;
    }

    @Override
    public void run() {
        Runnable afterFall = new ShowCompleteRunnable(this);
        Actor ref = this.group;
        SoundPlayer.play("common/sound.fireworks");
        float xPos = ref.getStage().getWidth() / 2f;
        float yPos = ref.getStage().getHeight() / 2f;
        BonusTimeSound.play("common/fireworks", null, "explode",
                xPos, yPos, ref.getStage().getRoot(), afterFall);
    }
}
