/*
 * Transition screen shown between phases, pairing a spine animation with a progress bar and
 * percentage label. initScreenUIs plays the spine "enter" animation at 0.3 time scale, queues
 * "idle", and fades in the hidden loading group when enter completes. afterRender adds up elapsed
 * milliseconds and shows asset progress. When assets are loaded, at least DURATION ms have passed
 * and loadScreen is set, it loads the target screen and calls out once. The screen takes no input
 * while shown.
 */
package com.lorrolix.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.esotericsoftware.spine.AnimationState;
import com.lorrolix.common.LorroLix;
import com.lorrolix.frame.VGame;
import com.lorrolix.frame.VLoadingScreen;

import app.screens.ItemViews;

import app.actors.ProgressBarActor;
import app.spine.SpineActor;

import app.util.ScreenLoader;

/**
 * 闯关等待过度屏幕
 *
 */
public class PhaseLoadingScreen extends VLoadingScreen {

	/**
	 * Minimum time in milliseconds the screen stays up, even when assets finish sooner.
	 */
	public static long DURATION = 1000L;
	
	ItemViews ui = new ItemViews();
	
	boolean jumping;
	/**
	 * Counts milliseconds from dt in seconds: at 60 frames per second each frame adds about 16.7,
	 * so 1000 is reached after about 60 frames.
	 */
	float time=0.f;
	String loadingString;
	
	public PhaseLoadingScreen(VGame game) {
		super(game);
		jumping=false;
		time=0.0f;
	}

	private void checkEvent() {
	}

	@Override
	public void afterRender(float dt) {
		time+=dt*1000;
		
		float pt = LorroLix.resourceLoader.assetManager.getProgress();

		ui.itemPanel.setProgress(pt);
		// The percentage is truncated, not rounded: a progress of 0.456 shows as 45%.
		ui.countLabel.setText(loadingString + " ... " + ((int)(pt*100))+"%");
		
		ScreenLoader loader = ScreenLoader.getInstance();
		boolean loaded=false;

		if(LorroLix.resourceLoader.assetManager.update()){
			loaded=true;
		}
		/*******************调整时间线的地方******************/
		if(loaded && !jumping && time>=DURATION && this.loadScreen!=null){
			ScreenLoader.getInstance().load(this.loadScreen.getClass().getName());
			jumping=true;
			out();
		}
	}
	
	/**
	 * Fades the loading group, switches to loadScreen and unloads the previous resources;
	 * game.hidePrevScreen is called only when the spine "out" animation completes.
	 */
	public void out(){
		ui.itemGroup.addAction(Actions.alpha(0, 0.2f));
		game.setScreen(loadScreen, false);
		game.unloadPrevResources();
		
		AnimationState.TrackEntry e = ui.removeAdButton.setAnimation("out", false);
		e.setListener(new AnimationState.AnimationStateAdapter(){
			@Override
			public void complete(AnimationState.TrackEntry entry) {
				game.hidePrevScreen();
			}
		});
	}
	

	@Override
	public void initProperties() {
		// Resets the jump flag and timer so each showing starts a fresh DURATION wait.
		this.jumping=false;
		time=0.0f;
		loadingString = LorroLix.localization.get("vstring/label_loading");
	}

	@Override
	public void initScreenUIs() {
		bindUI("ui/screen/phase_loading_screen.xml");
		
		Group root = stage.getRoot();
		ui.itemGroup = (Group) root.findActor("loadingGroup");
		ui.countLabel = (Label) root.findActor("loadingLabel");
		ui.itemPanel = (ProgressBarActor) root.findActor("progressBar");
		ui.removeAdButton = (SpineActor) root.findActor("spine");
		ui.itemGroup.setVisible(false);
		
		ui.removeAdButton.state.setTimeScale(0.3f);
		AnimationState.TrackEntry e = ui.removeAdButton.setAnimation("enter", false);
		ui.removeAdButton.addAnimation("idle", true, 0.f, null);
		e.setListener(new AnimationState.AnimationStateAdapter(){
			@Override
			public void complete(AnimationState.TrackEntry entry) {
				ui.itemGroup.addAction(Actions.sequence(Actions.alpha(0.f), Actions.visible(true), Actions.alpha(1.f,0.2f)));
			}
		});
		
		checkEvent();
	}
	
	@Override
	public void setInputProcessor() {
		// Clearing the input processor leaves the screen unresponsive to touches and keys during
		// the transition.
		Gdx.input.setInputProcessor(null);
	}
}
