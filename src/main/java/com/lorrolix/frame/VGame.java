package com.lorrolix.frame;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.f_2;
import platform.NotchContext;

/**
 * 游戏基类
 * Holds the current screen and switches screens, directly (setScreen) or through the loading
 * screen (goScreen). The game registers itself in GameHolder when it is created.
 */
public class VGame implements ApplicationListener {
	/** Design width of the stage; the height follows the window's aspect ratio (at least 1280). */
	public static final float STAGE_WIDTH = 720;
	public static final float STAGE_HEIGHT = 1280;

	protected NotchContext notchContext;
	public VLoadingScreen loadingScreen;
	/** The screen shown now. */
	protected VScreen currScreen;
	/** The screen still drawn over currScreen until hidePrevScreen() (setScreen(screen,false)). */
	protected VScreen prevScreen;
	/** The screen goScreen left; its resources go with unloadPrevResources(). */
	protected VScreen leftScreen;
	protected Map<String, Object> dataMap = new HashMap<String, Object>();
	protected boolean showBannerBg;

	public VGame(NotchContext notchContext) {
		this.notchContext = notchContext;
		GameHolder.set(this);
	}

	/** Hook: runs first in create(). */
	public void beforeStart() {
	}

	/** Hook: sets loadingScreen. */
	public void initLoadingScreen() {
	}

	/** Hook: background tasks, started by the first screen. */
	public void initTasks() {
	}

	/** Hook: shows the first screen. */
	public void start() {
	}

	@Override
	public void create() {
		GameHolder.set(this);
		initStageSize();
		initSafeArea();
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		beforeStart();
		initLoadingScreen();
		start();
	}

	/**
	 * The stage keeps a 720x1280 area: a taller window makes it taller, a wider one wider.
	 */
	protected void initStageSize() {
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		f_2.b = STAGE_WIDTH;
		f_2.c = STAGE_HEIGHT;
		if (w > 0 && h > 0) {
			if (h / w >= STAGE_HEIGHT / STAGE_WIDTH) {
				f_2.c = STAGE_WIDTH * h / w;
			} else {
				f_2.b = STAGE_HEIGHT * w / h;
			}
		}
	}

	/**
	 * f_2.j/f_2.k: the window's top/bottom safe insets (display cutout) in stage units.
	 */
	protected void initSafeArea() {
		int h = Gdx.graphics.getHeight();
		if (h <= 0) return;
		f_2.j = Gdx.graphics.getSafeInsetTop() * f_2.c / h;
		f_2.k = Gdx.graphics.getSafeInsetBottom() * f_2.c / h;
	}

	public VScreen getCurrScreen() {
		return currScreen;
	}

	protected VScreen newScreen(Class<? extends VScreen> screenClass) {
		try {
			Constructor<? extends VScreen> c = screenClass.getConstructor(VGame.class);
			return c.newInstance(this);
		} catch (Exception e) {
			throw new RuntimeException("cannot create screen " + screenClass.getName(), e);
		}
	}

	/**
	 * Switches at once: the screen is created, prepared and shown, the current one is hidden.
	 */
	public void setScreen(Class<? extends VScreen> screenClass) {
		VScreen screen = newScreen(screenClass);
		screen.initProperties();
		screen.loadResources();
		setScreen(screen, true);
	}

	/**
	 * Shows screen (building its UI the first time). With hidePrev false the current screen stays
	 * drawn over it until hidePrevScreen().
	 */
	public void setScreen(VScreen screen, boolean hidePrev) {
		VScreen old = currScreen;
		if (prevScreen != null && prevScreen != screen) {
			prevScreen.hide();
		}
		prevScreen = null;
		currScreen = screen;
		screen.create();
		screen.show();
		if (old != null && old != screen) {
			if (hidePrev) {
				old.hide();
			} else {
				prevScreen = old;
			}
		}
	}

	public void goScreen(Class<? extends VScreen> screenClass) {
		goScreen(screenClass, null);
	}

	/**
	 * Goes through the loading screen: the target gets the context map and queues its
	 * resources; the loading screen shows it when they are loaded.
	 */
	public void goScreen(Class<? extends VScreen> screenClass, Map<String, Object> contextMap) {
		VScreen screen = newScreen(screenClass);
		screen.setContextMap(contextMap);
		screen.initProperties();
		screen.loadResources();
		if (loadingScreen == null) {
			setScreen(screen, true);
			return;
		}
		leftScreen = currScreen != loadingScreen ? currScreen : null;
		loadingScreen.setLoadScreen(screen);
		// The loading screen is used again for each switch, so its UI is built afresh.
		loadingScreen.getStage().clear();
		loadingScreen.created = false;
		loadingScreen.initProperties();
		loadingScreen.loadResources();
		setScreen(loadingScreen, true);
	}

	public void hidePrevScreen() {
		if (prevScreen != null) {
			prevScreen.hide();
			prevScreen = null;
		}
	}

	/**
	 * Disposes the screen that goScreen left.
	 */
	public void unloadPrevResources() {
		if (leftScreen != null && leftScreen != currScreen && leftScreen != prevScreen) {
			leftScreen.dispose();
		}
		leftScreen = null;
	}

	public void putData(String key, Object value) {
		dataMap.put(key, value);
	}

	public boolean getBooleanValue(String key, boolean defaultValue) {
		return VUtil.getBooleanValue(dataMap, key, defaultValue);
	}

	public void setShowBannerBg(boolean showBannerBg) {
		this.showBannerBg = showBannerBg;
	}

	@Override
	public void resize(int width, int height) {
		initSafeArea();
		if (currScreen != null) currScreen.resize(width, height);
		if (prevScreen != null) prevScreen.resize(width, height);
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		VScreen screen = currScreen;
		if (screen != null) screen.render(delta);
		// The screen being left (the loading screen's exit) is drawn on top.
		VScreen prev = prevScreen;
		if (prev != null && prev != currScreen) prev.draw(delta);
	}

	@Override
	public void pause() {
		if (currScreen != null) currScreen.pause();
	}

	@Override
	public void resume() {
		if (currScreen != null) currScreen.resume();
	}

	@Override
	public void dispose() {
		if (prevScreen != null) prevScreen.hide();
		if (currScreen != null) {
			currScreen.hide();
			currScreen.dispose();
		}
		if (loadingScreen != null && loadingScreen != currScreen) loadingScreen.dispose();
		currScreen = null;
		prevScreen = null;
		leftScreen = null;
	}
}
