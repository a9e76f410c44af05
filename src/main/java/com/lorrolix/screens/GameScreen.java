/*
 * Runs one match-3 level. setContextMap or setLevelData supplies the LevelDataDefinition and its
 * level number, which initScreenUIs uses to build a LevelBoard model and a BoardScreenLayout view
 * on the stage, then queues the level start. A state field switches between normal and pause
 * through eventPause and eventResume, and dispose clears three shared scene2d pools.
 */
package com.lorrolix.screens;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import com.lorrolix.common.LorroLix;
import com.lorrolix.frame.VGame;
import com.lorrolix.frame.VScreen;
import com.lorrolix.frame.VUtil;
import com.lorrolix.match3.core.entity.LevelDataDefinition;
import com.lorrolix.match3.core.utils.GameDataStore;

import app.board.BoardScreenLayout;
import app.board.ChallengeFinishTask;
import app.board.Level;
import app.board.LevelBoard;
import board.LevelStartRunnable;

import effects.ElementPopFx;
import effects.ScorePopup;

import app.element.SpecialElement;

import services.AnalysisService;

import java.util.Map;

import app.util.PrefsHelper;
import app.util.SoundPlayer;

public class GameScreen extends VScreen implements Level{
	public static final String key_levelData = "levelData";
	/**
	 * Holds STATE_NORMAL or STATE_PAUSE; initProperties resets it to normal.
	 */
	private int state;
	public static final int STATE_NORMAL=0;
	public static final int STATE_PAUSE=1;
	
	private LevelDataDefinition levelData;
	
	private LevelBoard model;
	private BoardScreenLayout view;
	private int level;

	
	public GameScreen(VGame game) {
		super(game);
	}

	@Override
	public void initScreenUIs() {
		this.bindUI("ui/screen/game_screen.xml");
		model = new LevelBoard(this,levelData);
		view = new BoardScreenLayout(model,stage);
		
		int passLevel = PrefsHelper.getInt(GameDataStore.getInstance().settingsPrefs, "passLevel");
		// The board is unlocked when this level is at or below the stored passLevel; e.g.
		// passLevel 40 unlocks level 40 but not level 41.
		model.unlocked = level<=passLevel;
		ChallengeFinishTask finishTask = new ChallengeFinishTask(view);
		// Wrapping the start in a zero-delay sequence runs LevelStartRunnable on the root group's
		// first action update instead of during setup.
		view.rootGroup.addAction(Actions.sequence(Actions.delay(0f), Actions.run(new LevelStartRunnable(view, finishTask))));
	}
	
	@Override
	public void initProperties() {
		state = STATE_NORMAL;
		AnalysisService analysisSevice = LorroLix.analysisSevice;
		// Analytics logging is skipped when no service is set.
		if(analysisSevice!=null){
			analysisSevice.logLevel(""+level);
		}
		
	}

	@Override
	public void initAudios() {
		SoundPlayer.playMusic("music.game.bg", 0.8f);
	}
	
	@Override
	public void back() {
		
	}


	@Override
	public void setContextMap(Map<String, Object> ctx) {
		// A null context is ignored; when the key is present, the stored value must be non-null
		// because getLevel is called on it.
		if(ctx==null)return;
		if(ctx.containsKey(key_levelData)){
			this.levelData = VUtil.getObjectValue(ctx, key_levelData, null,LevelDataDefinition.class);
			this.level = levelData.getLevel();
		}
	}
	
	/**
	 * Music pauses only when paused is true, and state moves to STATE_PAUSE only from
	 * STATE_NORMAL.
	 */
	public void eventPause(boolean paused) {
		if(paused){
			SoundPlayer.pauseMusic();
		}
		if(state==STATE_NORMAL){
			state = STATE_PAUSE;
		}
	}
	
	public void eventResume(){
		state =  STATE_NORMAL;
	}
	
	public int getLevel() {
		return level;
	}


	public void setLevelData(LevelDataDefinition levelData) {
		this.levelData = levelData;
		this.level = levelData.getLevel();
	}

	public void eventGameOver(boolean win) {
		
	}


	@Override
	public void dispose() {
		super.dispose();
		// Pools.get returns the shared pool for each class, so clearing it drops every pooled
		// effect and element instance.
		Pools.get(ElementPopFx.class).clear();
		Pools.get(ScorePopup.class).clear();
		Pools.get(SpecialElement.class).clear();
	}

	public BoardScreenLayout getView() {
		return view;
	}

}
