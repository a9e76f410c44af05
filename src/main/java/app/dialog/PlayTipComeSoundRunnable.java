package app.dialog;

import app.util.SoundPlayer;

/**
 * Plays "game/sound.tip.come" when run, so it can sit in an action sequence.
 */
public final class PlayTipComeSoundRunnable implements Runnable {

	public PlayTipComeSoundRunnable() {
	}

	@Override
	public void run() {
		SoundPlayer.play("game/sound.tip.come");
	}

}
