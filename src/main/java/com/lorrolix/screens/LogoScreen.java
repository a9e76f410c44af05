/*
 * Shows a logo on a white background while startup assets finish loading, then hands over to
 * LoadingScreen. initScreenUIs creates the logo texture, reads the saved login platform and runs
 * initTasks. initTasks either looks up the stored user on the server or starts a new session, then
 * calls the game's own task setup. afterRender polls the asset manager each frame; when update
 * reports done, it sets the next screen and disposes this one, which also frees the texture.
 */
package com.lorrolix.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.LorroLix;
import com.lorrolix.frame.VGame;
import com.lorrolix.frame.VScreen;
import com.lorrolix.match3.core.utils.GameDataStore;
import com.lorrolix.restful.entity.SocializeUser;

import app.core.DefaultConstants;
import app.core.EmptyResultCallback;

import java.util.HashMap;

import util.Log2;
import app.util.PrefsHelper;
import app.util.ScreenLoader;
import app.util.UiHelper;

import server.ServerApi;

import session.SessionManager;

public class LogoScreen extends VScreen {
	
	Texture texture;

	public LogoScreen(VGame game) {
		super(game);
	}


	private void initTasks() {
		SocializeUser user=GameDataStore.getInstance().loadGameState().user;
		Log2.info("checkRegister() - socializeUser=" + user);
		int status = DefaultConstants.zero;
		// A null or non-positive id counts as unregistered: an id of 0 starts a new session, while
		// an id of 42 triggers a lookup of user "42" on the server.
		boolean noRegister = user.getId()==null || user.getId() <= 0;
		if(!noRegister){
			ServerApi.instance.findUser("id", user.getId()+"", new EmptyResultCallback());
		}
		else{
			SessionManager.start();
		}
		game.initTasks();
	}

	private void loadPlatform() {
		LorroLix.LoginPlatform loginPlatform=null;
		// The stored name is matched against each platform's code, and a name that matches none
		// leaves loginPlatform null.
		String loginPlatformName=PrefsHelper.getString(GameDataStore.getInstance().settingsPrefs, "LoginPlatform", null);
		if(loginPlatformName!=null){
			if(loginPlatformName.equals(LorroLix.LoginPlatform.facebook.code))loginPlatform=LorroLix.LoginPlatform.facebook;
			else if(loginPlatformName.equals(LorroLix.LoginPlatform.gpgs.code))loginPlatform=LorroLix.LoginPlatform.gpgs;
			else if(loginPlatformName.equals(LorroLix.LoginPlatform.weibo.code))loginPlatform=LorroLix.LoginPlatform.weibo;
			else if(loginPlatformName.equals(LorroLix.LoginPlatform.gamecenter.code))loginPlatform=LorroLix.LoginPlatform.gamecenter;
		}
		if(loginPlatform!=null && LorroLix.loginService!=null){
			// a saved platform does not start a login from this screen
		}
	}

	@Override
	public void afterRender(float dt) {
		ScreenLoader loader = ScreenLoader.getInstance();
		boolean loaded=false;

		if(LorroLix.resourceLoader.assetManager.update()){
			loaded=true;
		}

		if(loaded){
			game.setScreen(LoadingScreen.class);
			dispose();
		}
	}

	@Override
	public void clearScreen() {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);	
	}

	@Override
	public void dispose() {
		super.dispose();
		// The texture is only created in initScreenUIs, so this call depends on that method having
		// run first.
		texture.dispose();
	}

	@Override
	public void initScreenUIs() {
		HashMap cache = UiHelper.cache;
		
		texture = new Texture(Gdx.files.internal("logo/logo.png"));
		Image img=new Image(texture);
		img.setSize(398, 398);
		// Centers the 398-pixel logo horizontally: on a 720-wide stage x is 360 - 199 = 161, and y
		// is fixed at 450.
		img.setPosition(stage.getWidth()/2-img.getWidth()/2, 450);
		stage.addActor(img);

		loadPlatform();
		initTasks();
	}

	@Override
	public void loadResources() {
		ScreenLoader.getInstance().preload(this.getClass().getName());
	}

}
