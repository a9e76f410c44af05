package app.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.LorroLix;

import kotlin.jvm.internal.f_2;

/**
 * Plays sounds and the background music by resource key (e.g. "common/sound.button.click",
 * "music.level.bg"), from the ResourceLoader. The on/off flags are kept in the settings
 * preferences under "musicOn" and "soundOn".
 */
public class SoundPlayer {
	public static Preferences prefs = Gdx.app.getPreferences(f_2.n + "_gameSetting");
	public static boolean musicOn = prefs.getBoolean("musicOn", true);
	public static boolean soundOn = prefs.getBoolean("soundOn", true);
	/** Key of the music last started. */
	public static String currentMusic;
	public static boolean musicPaused;

	public static void play(String key) {
		if (!soundOn) return;
		Sound sound = LorroLix.resourceLoader.get(Sound.class, key);
		if (sound != null) sound.play();
	}

	/**
	 * Stops the music playing and starts key looping; with music off only the key is kept.
	 */
	public static void playMusic(String key, float volume) {
		if (currentMusic != null && !currentMusic.equals(key)) {
			stopMusic();
		}
		currentMusic = key;
		if (!musicOn) return;
		Music music = LorroLix.resourceLoader.get(Music.class, key);
		if (music == null) return;
		music.setLooping(true);
		music.setVolume(volume);
		music.play();
		musicPaused = false;
	}

	public static void pauseMusic() {
		if (currentMusic == null) return;
		Music music = LorroLix.resourceLoader.get(Music.class, currentMusic);
		if (music != null && music.isPlaying()) {
			music.pause();
			musicPaused = true;
		}
	}

	public static void stopMusic() {
		if (currentMusic == null) return;
		Music music = LorroLix.resourceLoader.get(Music.class, currentMusic);
		if (music != null) music.stop();
		musicPaused = false;
	}

	/** Stops the music and every playing sound. */
	public static void stopAll() {
		stopMusic();
		for (Sound sound : LorroLix.resourceLoader.assetManager.getAll(Sound.class, new Array<Sound>())) {
			sound.stop();
		}
	}
}
