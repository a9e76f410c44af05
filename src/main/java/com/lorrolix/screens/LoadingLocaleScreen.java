/*
 * Shows a progress bar from an XML layout while the asset manager loads the locale values folder
 * and font list that initProperties queues. Each frame, afterRender pushes the manager's progress
 * to the bar and advances loading with update. Once update reports completion, it switches to
 * MenuScreen, and the jumping flag keeps that switch to one request. Progress is read before
 * update runs, so the bar shows the previous step's value.
 */
package com.lorrolix.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.LorroLix;
import com.lorrolix.frame.VGame;
import com.lorrolix.frame.VScreen;

import app.screens.JumpHolder;

import app.actors.ProgressBarActor;

import app.util.ScreenLoader;

public class LoadingLocaleScreen extends VScreen {

	/**
	 * Set when the menu switch is requested, so later frames that still see a finished load do not
	 * request it again.
	 */
	boolean jumping;
	JumpHolder ui = new JumpHolder();

	public LoadingLocaleScreen(VGame game) {
		super(game);
	}

	@Override
	public void afterRender(float dt) {
		float pt = LorroLix.resourceLoader.assetManager.getProgress();
		
		ui.jumpTarget.setProgress(pt);
		
		ScreenLoader loader = ScreenLoader.getInstance();
		boolean loaded=false;

		if(LorroLix.resourceLoader.assetManager.update()){
			loaded=true;
		}

		if(loaded && !jumping){
			jumping=true;
			game.goScreen(MenuScreen.class);
		}
	}

	@Override
	public void initProperties() {
		this.jumping=false;
		LorroLix.resourceLoader.addResource("values/");
		LorroLix.resourceLoader.addResource("freefonts.xml");
	}

	@Override
	public void initScreenUIs() {
		bindUI("ui/screen/loading_locale_screen.xml");
		
		Group root = stage.getRoot();
		
		Group loadingGroup = (Group) root.findActor("loadingGroup");
		Image gameName = (Image) root.findActor("gameName");
		ui.jumpTarget = (ProgressBarActor) root.findActor("progressBar");
	}

	@Override
	public void loadResources() {
		ScreenLoader.getInstance().preload(this.getClass().getName());
	}

}
