package com.lorrolix.frame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.Map;

import app.util.UiLoader;
import kotlin.jvm.internal.f_2;

/**
 * 屏幕基类
 * VGame builds a screen in this order: setContextMap (goScreen only), initProperties,
 * loadResources, then, once the assets are loaded, initScreenUIs, initAudios, bindListeners.
 */
public class VScreen implements Screen {
	public VGame game;
	public VStage stage;
	/** Set once initScreenUIs/initAudios/bindListeners have run. */
	boolean created;

	public VScreen(VGame game) {
		this.game = game;
		// The stage has the game's fixed size (f_2.b x f_2.c), stretched over the window. Its batch
		// is a PolygonSpriteBatch: the spine actors draw through one (BaseSpineActor, MagicActor).
		this.stage = new VStage(new StretchViewport(f_2.b, f_2.c), new PolygonSpriteBatch());
	}

	public VStage getStage() {
		return stage;
	}

	public void initProperties() {
	}

	public void loadResources() {
	}

	public void initScreenUIs() {
	}

	public void initAudios() {
	}

	public void bindListeners() {
	}

	public void setContextMap(Map<String, Object> contextMap) {
	}

	public void beforeRender(float dt) {
	}

	public void afterRender(float dt) {
	}

	public void clearScreen() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}

	/**
	 * Input goes to the stage; a back key the stage leaves unhandled calls back().
	 */
	public void setInputProcessor() {
		Gdx.input.setInputProcessor(new InputMultiplexer(stage, new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
					back();
					return true;
				}
				return false;
			}
		}));
	}

	public void back() {
	}

	/**
	 * 绑定界面: builds the layout file into the stage's root.
	 */
	public void bindUI(String xmlPath) {
		UiLoader.load(stage.getRoot(), xmlPath);
	}

	public <T extends Actor> T findActor(String name) {
		return stage.getRoot().findActor(name);
	}

	public <T extends Actor> T $(String name) {
		return findActor(name);
	}

	public void addActor(Actor actor) {
		stage.addActor(actor);
	}

	public void setCanTouch(boolean canTouch) {
		stage.getRoot().setTouchable(canTouch ? Touchable.enabled : Touchable.disabled);
	}

	/**
	 * Builds the UI once; called by VGame when the screen is shown the first time.
	 */
	void create() {
		if (created) return;
		created = true;
		initScreenUIs();
		initAudios();
		bindListeners();
	}

	/**
	 * One frame without clearing: used for the screen still drawn over the new one during a
	 * transition.
	 */
	void draw(float delta) {
		beforeRender(delta);
		stage.act(delta);
		stage.draw();
		afterRender(delta);
	}

	@Override
	public void show() {
		setInputProcessor();
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
	}

	@Override
	public void render(float delta) {
		clearScreen();
		draw(delta);
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		stage.dispose();
		stage.getBatch().dispose();
	}
}
