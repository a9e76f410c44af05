/*
 * Pause overlay for a level, with music and sound toggles plus retry and quit. bindUI loads the
 * layout and finds the widgets, and initUI shows the image of each toggle pair that matches
 * SoundPlayer's flags. Each toggle click swaps the visible image, sets the flag and saves it to
 * SoundPlayer's preferences. In a daily challenge, retry and quit switch screens directly.
 * Otherwise they open a QuitLevelDialog whose closeCallback is retryCallback or quitCallback, and
 * these fields are read at click time, so they must be set before the player clicks.
 */
package app.dialog;

import app.board.LevelBoard;
import app.core.AdUtils;
import app.screens.ImagePairViews;
import app.util.PrefsHelper;
import app.util.SoundPlayer;
import app.util.UiLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.frame.GameHolder;
import com.lorrolix.frame.PopDialog;
import com.lorrolix.screens.DailyChallengeScreen;
import com.lorrolix.screens.GameScreen;

import java.util.HashMap;

/**
 * 游戏暂停浮动层。
 */
public final class PauseDialog extends PopDialog {

	/**
	 * imageA and imageB are the music off and on images, imageC and imageD the sound off and on
	 * images, buttonE is quit and buttonF is retry.
	 */
	public final ImagePairViews widgets = new ImagePairViews();
	/**
	 * Its levelData decides whether retry and quit take the daily challenge path.
	 */
	public final LevelBoard context;

	public PauseDialog(LevelBoard context){
		super();
		this.context = context;
	}

	@Override
	public final void bindUI() {
		UiLoader.load(this, "ui/dialog/pause_dialog.xml");
		widgets.imageA = findActor("musicOff");
		widgets.imageB = findActor("musicOn");
		widgets.imageC = findActor("soundOff");
		widgets.imageD = findActor("soundOn");
		ImageButton close = findActor("close");
		widgets.buttonE = findActor("quit");
		widgets.buttonF = findActor("retry");
	}

	@Override
	public final void initUI() {
		// Exactly one image of each pair is visible, showing the current state; clicking it
		// switches to the other state.
		if (SoundPlayer.musicOn) {
			widgets.imageB.setVisible(true);
			widgets.imageA.setVisible(false);
		}else {
			widgets.imageB.setVisible(false);
			widgets.imageA.setVisible(true);
		}
		if (SoundPlayer.soundOn) {
			widgets.imageD.setVisible(true);
			widgets.imageC.setVisible(false);
		}else {
			widgets.imageD.setVisible(false);
			widgets.imageC.setVisible(true);
		}
	}

	@Override
	public final void bindListeners() {
		// Music-on image: turning music off pauses the current track rather than stopping it, and
		// sets musicPaused.
		widgets.imageB.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				SoundPlayer.musicOn = false;  // 关闭音乐。
				widgets.imageB.setVisible(false);
				widgets.imageA.setVisible(true);
				// 暂停当前正在播放的音乐。
				String musicName = SoundPlayer.currentMusic;
				// currentMusic can be null and the loader lookup can return null. In either case
				// only the flag, the images and the saved value change.
				if (musicName != null) {
					Music music = (Music) LorroLix.resourceLoader.get(Music.class, musicName);
					if (music != null) {
						music.pause();
						SoundPlayer.musicPaused = true;
					}
				}
				PrefsHelper.putBoolean(SoundPlayer.prefs, "musicOn", false, true);
				SoundPlayer.musicOn = false;
				super.clicked(event, x, y);
			}
		});
		// Music-off image: calls playMusic with the level background track, whatever track was
		// paused before.
		widgets.imageA.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				SoundPlayer.musicOn = true;  // 打开音乐。
				widgets.imageB.setVisible(true);
				widgets.imageA.setVisible(false);
				SoundPlayer.playMusic("music.level.bg", 1.0f);
				PrefsHelper.putBoolean(SoundPlayer.prefs, "musicOn", true, true);
				SoundPlayer.musicOn = true;
				super.clicked(event, x, y);
			}
		});
		// The sound toggles only change soundOn, the images and the saved value; nothing that is
		// already playing is stopped.
		widgets.imageD.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				SoundPlayer.soundOn = false;  // 关闭声音。
				widgets.imageD.setVisible(false);
				widgets.imageC.setVisible(true);
				PrefsHelper.putBoolean(SoundPlayer.prefs, "soundOn", false, true);
				SoundPlayer.soundOn = false;
				super.clicked(event, x, y);
			}
		});
		widgets.imageC.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				SoundPlayer.soundOn = true;  // 打开声音。
				widgets.imageD.setVisible(true);
				widgets.imageC.setVisible(false);
				PrefsHelper.putBoolean(SoundPlayer.prefs, "soundOn", true, true);
				SoundPlayer.soundOn = true;
				super.clicked(event, x, y);
			}
		});
		// Retry. In a daily challenge it clears any pending ad callback, stops music and reloads
		// GameScreen with the same levelData; otherwise the player must confirm first.
		widgets.buttonF.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				if (context.levelData.isDailyChallenge()) {
					AdUtils.clearAdCallback();
					SoundPlayer.stopMusic();
					{
						// 重新开始。
						HashMap<String, Object> data = new HashMap<>();
						data.put("levelData", context.levelData);
						GameHolder.get().goScreen(GameScreen.class,data);
					}
				}else {
					// The confirmation is built only while this dialog is on a stage. The pause
					// dialog is removed in both cases, so without a stage retry only closes it.
					Stage stage = getStage();
					if (stage != null) {
						QuitLevelDialog dialog = (QuitLevelDialog) new QuitLevelDialog().build(stage);
						// retryCallback runs only if the player confirms; the other
						// QuitLevelDialog button hides with null.
						dialog.closeCallback = retryCallback;
					}
					remove();
				}
			}
		});
		// Quit. In a daily challenge it goes to DailyChallengeScreen with autoMoveToNextChallenge
		// false; a normal level asks for confirmation and then runs quitCallback.
		widgets.buttonE.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				if (context.levelData.isDailyChallenge()) {
					AdUtils.clearAdCallback();
					SoundPlayer.stopMusic();
					HashMap<String, Object> data = new HashMap<>();
					data.put("autoMoveToNextChallenge",false);
					GameHolder.get().goScreen(DailyChallengeScreen.class,data);
				}else {
					QuitLevelDialog dialog = (QuitLevelDialog) new QuitLevelDialog().build(getStage());
					dialog.closeCallback = quitCallback;
					// remove() takes the pause dialog off the stage directly rather than through
					// hide, so only the confirmation remains.
					remove();
				}
			}
		});
	}
	/**
	 * 浮动层关闭回调。
	 */
	public Runnable quitCallback,retryCallback;

}
