/*
 * Steps through a level's help overlays. The constructor parses help/help_ plus the level
 * formatted by num2Str, as JSON with Gson, and counts its steps. Each showNext fades out the
 * current overlay and fades in a HelpLayer for the next step. setStage must be called before the
 * first showNext, because showNext adds actors to that stage. hasNext is false once all steps have
 * been shown, or after finishHelp.
 */
package com.lorrolix.match3.help;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.match3.core.utils.LevelDataLoader;
import com.google.gson.Gson;

import app.util.UiHelper;

public class Helper {

	int level;
	int currStep;
	int countStep;
	HelpData helpData;
	Group group;
	boolean showing;
	Stage stage;

	public Helper(int level) {
		super();
		this.level = level;
		this.currStep = 0;
		this.countStep = 0;
		this.helpData = getHelpData();
		if (this.helpData != null && this.helpData.getSteps() != null) {
			this.countStep = this.helpData.getSteps().length;
		}
	}

	private HelpData getHelpData() {
		FileHandle helpFile = getHelpFile();
		HelpData ret = null;
		if (helpFile.exists()) {
			String str = helpFile.readString();
			ret = new Gson().fromJson(str, HelpData.class);
		}
		return ret;
	}

	private FileHandle getHelpFile() {
		return Gdx.files.internal("help/help_" + LevelDataLoader.num2Str(level) + ".json");
	}


	public void finishHelp(){
		this.currStep = 0;
		this.countStep = 0;
		removePrevHelp();
	}
	public boolean hasNext(){
		return this.currStep < this.countStep;
	}
	public boolean isShowing(){
		return this.showing;
	}

	public void setShowing(boolean showing) {
		this.showing = showing;
	}

	public void setStage(Stage stage) {
		this.stage = stage;
	}
	public void removePrevHelp(){
		if(this.group != null){
			// The old overlay fades over 0.2 s and then removes itself, while the field is cleared
			// at once so a new overlay can take its place.
			this.group.addAction(Actions.sequence(Actions.alpha(0,.2f),Actions.removeActor()));
			this.group = null;
		}
		this.showing = false;
	}
	private void showCover() {
		if (this.helpData == null || this.currStep >= this.countStep) {
			return;
		}
		HelpStep helpStep = this.helpData.getSteps()[this.currStep];
		if(helpStep == null){return;}

		HelpLayer helpLayer = new HelpLayer(helpStep);
		UiHelper.placeOnStage(helpLayer,stage);
		stage.addActor(helpLayer);
		this.group = helpLayer;
		this.showing = true;
		// The layer is hidden here and set to alpha 0 before it becomes visible, so it never shows
		// at full opacity before the fade-in.
		helpLayer.setVisible(false);
		// 动画进入
		helpLayer.addAction(Actions.sequence(Actions.alpha(0),Actions.visible(true),
				Actions.alpha(1,.2f, Interpolation.pow2In)));

	}

	public void showNext() {
		removePrevHelp();
		showCover();
		// The index advances even when the step entry is null and nothing was shown, so a null
		// entry is skipped but still counted.
		currStep = this.currStep + 1;
	}
}
