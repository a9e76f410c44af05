package game.board;

import app.util.SoundPlayer;

/**
 * Runnable that plays the step-to-line sound.
 */
public final class PlayStepSoundRunnable implements Runnable {

    @Override
    public final void run() {
        // Holds no state, so one instance can serve every step sound.
        SoundPlayer.play("game/sound.step.to.line");
    }
}
