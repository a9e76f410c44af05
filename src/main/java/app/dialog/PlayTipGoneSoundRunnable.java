package app.dialog;

import app.util.SoundPlayer;

/**
 * Plays "game/sound.tip.gone" when run, so it can sit in an action sequence.
 */
public final class PlayTipGoneSoundRunnable implements Runnable {

	public PlayTipGoneSoundRunnable() {
	}

	@Override
	public void run() {
		SoundPlayer.play("game/sound.tip.gone");
	}

}
