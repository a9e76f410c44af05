/*
 * Main menu: binds its XML layout, plays background music and moves to LevelScreen when the play
 * button is clicked. While a room sync is pending, beforeRender keeps a loading icon visible until
 * RoomSyncState reaches state 2. A sync is pending when state is 1 at build time or when willSync
 * arrives in the context map. The isLoading flag this sets blocks the play button and makes back
 * dismiss the icon first. afterRender polls the asset manager and, once loading is done, asks
 * ScreenLoader to load LevelScreen a single time.
 */
package com.lorrolix.screens;

import com.badlogic.gdx.Gdx;
import app.effects.Toast;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.frame.VGame;
import com.lorrolix.frame.VScreen;
import com.lorrolix.frame.VUtil;
import com.lorrolix.match3.core.utils.GameDataStore;
import com.lorrolix.match3.core.utils.RoomSyncState;

import app.screens.ImageLabelViews;

import app.dialog.ConsentDialog;
import app.dialog.QuitGameDialog;

import java.util.Map;

import app.actors.ButtonActor;

import util.ParseUtils;
import app.util.RemoteConfig;
import app.util.ScreenLoader;
import app.util.PrefsHelper;
import app.util.SoundPlayer;

public class MenuScreen extends VScreen {

	ImageLabelViews ui = new ImageLabelViews();
	/**
	 * Paired with quitGameDialog so that back can tell whether to close the open quit dialog or
	 * build a new one.
	 */
	private boolean isShowingExitDialog;
	private QuitGameDialog quitGameDialog;

	public static final String key_willSync = "willSync";
	public static final String key_willLogin = "willLogin";

	/**
	 * Drives the sync wait in beforeRender; it is set in initScreenUIs and in setContextMap, and
	 * cleared once the sync state reaches 2.
	 */
	private boolean willSync = false;
	/**
	 * Keeps the LevelScreen load request in afterRender to a single call after the assets finish.
	 */
	private boolean setLoaded = false;

	/**
	 * Mirrors whether the loading icon is shown and gates both back and the play button.
	 */
	private boolean isLoading=false;

	public MenuScreen(VGame game) {
		super(game);
	}


	private void hideLoading() {
		ui.iconImage.setVisible(false);
		isLoading=false;
	}

	private void showLoading() {
		ui.iconImage.setVisible(true);
		isLoading=true;
	}

	@Override
	public void afterRender(float dt) {
		if (!setLoaded) {
			ScreenLoader loader = ScreenLoader.getInstance();
			boolean loaded = false;
			if (LorroLix.resourceLoader.assetManager.update()) {
				loaded = true;
			}
			if (loaded) {
				ScreenLoader.getInstance().load(LevelScreen.class.getName());
				setLoaded = true;
			}
		}
	}

	public void alertNetworkDialog() {
		showErrorMsg(LorroLix.localization.get("vstring/msg_no_network"));
	}
	@Override
	public void back() {
		SoundPlayer.play("common/sound.button.click");
		// Back is handled in priority order: it first hides a visible loading icon, then closes an
		// open quit dialog, and otherwise opens a new one.
		if (isLoading) {
			hideLoading();
			return;
		}
		if (isShowingExitDialog && quitGameDialog != null) {
			quitGameDialog.hide(null);
			quitGameDialog = null;
			isShowingExitDialog = false;
			return;
		}
		isShowingExitDialog = true;
		quitGameDialog = (QuitGameDialog) new QuitGameDialog().build(stage);
		// The same runnable serves as both cancel and close callback, so either way of dismissing
		// resets the state and the next back reopens the dialog.
		final Runnable onCancel = new Runnable() {
			@Override
			public void run() {
				isShowingExitDialog = false;
				quitGameDialog = null;
			}
		};
		quitGameDialog.cancelCallback = onCancel;
		quitGameDialog.setCloseCallback(onCancel);

		final Runnable onConfirm = new Runnable() {
			@Override
			public void run() {
				Gdx.app.exit();
			}
		};
		quitGameDialog.confirmCallback = onConfirm;
	}

	private void showConsentDialog() {
		Runnable closeRunnable = new Runnable() {
			@Override
			public void run() {
			}
		};
		ConsentDialog consentDialog = (ConsentDialog) new ConsentDialog().build(stage);
		consentDialog.setCloseCallback(closeRunnable);
	}

	private boolean checkConsent() {
		boolean acceptConsent = PrefsHelper.getBoolean(GameDataStore.getInstance().settingsPrefs, "acceptConsent", false);
		// Returns true when consent has not been accepted; a missing preference defaults to false,
		// so the result is true.
		return !acceptConsent;
	}


	@Override
	public void beforeRender(float dt) {
		super.beforeRender(dt);
		if (willSync) {
			RoomSyncState roomSyncState;
			// Creates a default RoomSyncState under a class lock if none exists, so the state
			// check below always has an instance.
			synchronized (RoomSyncState.class) {
				if (RoomSyncState.instance == null) {
					RoomSyncState.instance = new RoomSyncState();
				}
				roomSyncState = RoomSyncState.instance;
			}
			// Only state 2 ends the wait; any other value shows the icon again on every frame.
			boolean synFinished = roomSyncState.state == 2;
			if (synFinished) {
				hideLoading();
				willSync = false;
			} else {
				showLoading();
			}
			return;
		}
	}

	@Override
	public void initAudios() {
		SoundPlayer.playMusic("music.level.bg", 1f);
	}

	@Override
	public void initScreenUIs() {
		bindUI("ui/screen/menu_screen.xml");
		Group root = stage.getRoot();
		Image gameName = (Image) root.findActor("gameName");
		ui.iconImage = (Image) root.findActor("loading");
		ui.actionButton = (ButtonActor) root.findActor("play");
		ui.textLabel = (Label) root.findActor("privacyPolicy");
		// Captures whether a sync was still running (state 1) when the UI was built.
		willSync = RoomSyncState.instance != null && RoomSyncState.instance.state == 1;//仍然在同步中
		postProcessUI();
	}

	@Override
	public void loadResources() {
		// LevelScreen is preloaded here only when the game's newStart flag is true; the flag
		// defaults to false.
		boolean newStart = game.getBooleanValue("newStart", false);
		if(newStart)ScreenLoader.getInstance().preload(LevelScreen.class.getName());
	}

	@Override
	public void setContextMap(Map<String, Object> contextMap) {
		// A null map is ignored, and willSync changes only when the key is present, so a
		// build-time value survives a map without it.
		if (contextMap == null) return;
		if (contextMap.containsKey(key_willSync)) {
			willSync = VUtil.getBooleanValue(contextMap, key_willSync, false);
		}

	}

	private void showErrorMsg(String msg) {
		// The toast is shown only once the screen has a stage.
		if(getStage() != null){
			Toast.make(msg).show(stage);
		}
	}

	private void postProcessUI() {
	}

	@Override
	public void bindListeners() {
		ui.actionButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float rx, float ry) {
				// Taps are ignored while loading. clearListeners removes this listener, so a
				// second tap cannot call goScreen again.
				if(isLoading)return;
				ui.actionButton.clearListeners();
				SoundPlayer.play("common/sound.button.click");
				game.goScreen(LevelScreen.class);
			}
		});
		ui.textLabel.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float rx, float ry) {
				// The URL comes from remote config and may be absent. It is opened only if
				// ParseUtils.isNotEmpty accepts it.
				String privacypolicyUrl = (String)RemoteConfig.getInstance().values.get("privacy_policy_url");
				if(ParseUtils.isNotEmpty(privacypolicyUrl))Gdx.net.openURI(privacypolicyUrl);
			}
		});
	}
}
