/*
 * Runs a ten-level daily challenge screen. initProperties restores today's ten level numbers from
 * the CountdownTimer preferences, or draws and saves a fresh set, then reads the finished count.
 * initState turns that count, together with the autoMoveToNextChallenge flag from setContextMap,
 * into one of the STATE_ constants. initScreenUIs needs levels to be set already: it swaps each
 * placeholder actor level1 to level10 for a LevelNode, adds the head portrait and calls refresh.
 * refresh places the head, walks it forward in move states and sets which reward images and node
 * states show. canTouch blocks level taps until that walk ends, and reaching a reward image opens
 * a reward dialog whose close callback moves the head on.
 */
package com.lorrolix.screens;

import ui.screens.HeadPortraitGroup;
import ui.screens.LevelNode;

import app.dialog.PassConditionDialog;
import app.dialog.RewardDialog;

import dialog.RewardPreview;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.frame.VGame;
import com.lorrolix.frame.VScreen;
import com.lorrolix.frame.VUtil;
import com.lorrolix.match3.core.entity.LevelDataDefinition;
import com.lorrolix.match3.core.enums.LevelState;
import com.lorrolix.match3.core.utils.GameDataStore;
import com.lorrolix.match3.core.utils.LevelDataReaderAgent;
import com.lorrolix.reward.RewardType;

import app.screens.ResultViews;

import app.core.CountdownTimer;
import app.core.UserUpdater;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.actors.ButtonActor;

import util.ParseUtils;
import app.util.PrefsHelper;
import app.util.SoundPlayer;
import app.util.UiHelper;

import rewards.RewardFactory;
import app.model.RewardItem;

import app.user.UserSession;

import ads.ActionFactory;

public class DailyChallengeScreen extends VScreen {
	public static final int STATE_NOMAL = 0;// 完成0-9个关卡 无移动
	public static final int STATE_NOMAL_MOVE = 1;// 完成0-9个关卡(2和5除外) 有移动
	public static final int STATE_FINISH_2_LEVELS_MOVE = 2;// 完成两个关卡 有移动
	public static final int STATE_FINISH_5_LEVELS_MOVE = 3;// 完成5个关卡 有移动
	public static final int STATE_FINISH_All_LEVELS = 4;// 完成所有关卡 无移动
	public static final int STATE_FINISH_ALL_LEVELS_MOVE = 5;// 完成所有关卡 有移动

	/**
	 * Context-map key read by setContextMap; when it is true, the head starts on the level just
	 * finished and animates forward instead of being placed directly.
	 */
	public static final String key_autoMoveToNextChallenge = "autoMoveToNextChallenge";

	/**
	 * Portrait actor that marks progress; it is moved between level nodes and reward images, and
	 * its touch is disabled so taps reach the nodes below it.
	 */
	HeadPortraitGroup head;
	UserSession gameUser;
	ResultViews ui = new ResultViews();
	/**
	 * Today's ten level numbers; index i belongs to the node named "level" + (i + 1).
	 */
	List<Integer> levels;
	boolean autoMoveToNextChallenge;
	/**
	 * LevelNodes that replaced the placeholder actors, added in order level1 to level10.
	 */
	List<LevelNode> levelHeads = new ArrayList<LevelNode>();
	/**
	 * Starts false, so node and confirm taps are ignored until the head reaches its spot or no
	 * animation applies.
	 */
	boolean canTouch;
	/**
	 * Levels finished today, loaded from "dailyChallengeFinishedCount"; it is also the 0-based
	 * index of the level now playable.
	 */
	int finishCount = 0;
	int state = STATE_NOMAL;
	Actor preview;

	public DailyChallengeScreen(VGame game) {
		super(game);
	}

	/**
	 * Entry point used by the close callback of the first reward dialog to send the head on to
	 * level 3.
	 */
	public static void runAutoMoveToLevel3(DailyChallengeScreen screen) {
		screen.autoMoveToLevel3();
	}

	/**
	 * Moves the head over 0.5 s so that its bottom-centre lands on the bottom-centre of level3,
	 * then enables touch; e.g. level3 at stage x 200 with width 80 and a head 60 wide gives a
	 * target x of 240 - 30 = 210.
	 */
	private void autoMoveToLevel3() {
		Actor level3 = findActor("level3");
		Vector2 local = level3.localToStageCoordinates(new Vector2(level3.getWidth() / 2, 0));
		RunnableAction arriveAction = Actions.run(new Runnable() {
			public void run() {
				canTouch = true;
			}
		});
		head.addAction(Actions.sequence(Actions.moveTo(local.x - head.getWidth() / 2, local.y, 0.5f), arriveAction));
	}

	/**
	 * Same walk as autoMoveToLevel3 but to level6; it runs after the second reward dialog closes.
	 */
	private void autoMoveToLevel6() {
		Actor level6 = findActor("level6");
		Vector2 local = level6.localToStageCoordinates(new Vector2(level6.getWidth() / 2, 0));
		RunnableAction arriveAction = Actions.run(new Runnable() {
			public void run() {
				canTouch = true;
			}
		});
		head.addAction(Actions.sequence(Actions.moveTo(local.x - head.getWidth() / 2, local.y, 0.5f), arriveAction));
	}

	public static void runAutoMoveToLevel6(DailyChallengeScreen screen) {
		screen.autoMoveToLevel6();
	}

	/**
	 * Shared path for the confirm button and the node listeners; the checks on which level may
	 * open are in showPassConditionDialog.
	 */
	public static void runShowPassConditionDialog(DailyChallengeScreen screen, int levelIndex) {
		screen.showPassConditionDialog(levelIndex);
	}

	/**
	 * Picks the walk target for the current move state and queues it on the head: a 0.5 s delay, a
	 * 0.5 s move to the target's bottom-centre, then afterAction. In STATE_NOMAL_MOVE the target
	 * is the next level; e.g. finishCount 3 moves the head from level3, where positionHead put it,
	 * to level4. The three reward states walk to the top, left or right reward image and then open
	 * the matching reward dialog.
	 */
	private void checkAutoMoveToNextLevel() {
		Actor tmpActor = null;
		Vector2 local = null;
		Action afterAction = null;
		if (state == STATE_NOMAL_MOVE) {
			tmpActor = findActor("level" + (finishCount + 1));
			local = tmpActor.localToStageCoordinates(new Vector2(tmpActor.getWidth() / 2, 0));
			afterAction = Actions.run(new Runnable() {
				public void run() {
					canTouch = true;
				}
			});
		} else if (state == STATE_FINISH_2_LEVELS_MOVE) {
			tmpActor = ui.topImage;
			local = tmpActor.localToStageCoordinates(new Vector2(tmpActor.getWidth() / 2, 0));
			afterAction = Actions.run(new Runnable() {
				public void run() {
					canTouch = true;
					runShowReward1(DailyChallengeScreen.this);
				}
			});
		} else if (state == STATE_FINISH_5_LEVELS_MOVE) {
			tmpActor = ui.leftImage;
			local = tmpActor.localToStageCoordinates(new Vector2(tmpActor.getWidth() / 2, 0));
			afterAction = Actions.run(new Runnable() {
				public void run() {
					canTouch = true;
					runShowReward2(DailyChallengeScreen.this);
				}
			});
		} else if (state == STATE_FINISH_ALL_LEVELS_MOVE) {
			tmpActor = ui.rightImage;
			local = tmpActor.localToStageCoordinates(new Vector2(tmpActor.getWidth() / 2, 0));
			afterAction = Actions.run(new Runnable() {
				public void run() {
					canTouch = true;
					runShowReward3(DailyChallengeScreen.this);
				}
			});
		}

		// States with no target (STATE_NOMAL, STATE_FINISH_All_LEVELS) enable touch at once, with
		// no animation.
		if (tmpActor != null && afterAction != null) {
			head.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveTo(local.x - head.getWidth() / 2, local.y, 0.5f), afterAction));
		} else {
			canTouch = true;
		}
	}

	public static void runShowPrevReward(DailyChallengeScreen screen, Image img, ArrayList<RewardItem> rewards) {
		screen.showPrevReward(img, rewards);
	}

	public static void runShowReward1(DailyChallengeScreen screen) {
		screen.showReward1();
	}

	public static void runShowReward2(DailyChallengeScreen screen) {
		screen.showReward2();
	}

	public static void runShowReward3(DailyChallengeScreen screen) {
		screen.showReward3();
	}

	/**
	 * With auto-move, counts 2, 5 and 10 or more map to the reward-walk states and every other
	 * count to STATE_NOMAL_MOVE. Without it, 0 to 9 gives STATE_NOMAL and 10 or more gives
	 * STATE_FINISH_All_LEVELS. A negative count without auto-move matches neither branch, so state
	 * keeps its field default STATE_NOMAL.
	 */
	private void initState() {
		if (autoMoveToNextChallenge) {
			switch (finishCount) {
			case 0:
			case 1:
				state = STATE_NOMAL_MOVE;
				break;
			case 2:
				state = STATE_FINISH_2_LEVELS_MOVE;
				break;
			case 3:
			case 4:
				state = STATE_NOMAL_MOVE;
				break;
			case 5:
				state = STATE_FINISH_5_LEVELS_MOVE;
				break;
			case 6:
			case 7:
			case 8:
			case 9:
				state = STATE_NOMAL_MOVE;
				break;
			case 10:
				state = STATE_FINISH_ALL_LEVELS_MOVE;
				break;
			default:
				state = STATE_FINISH_ALL_LEVELS_MOVE;
				break;
			}
		} else {
			if (finishCount >= 0 && finishCount < 10) {
				state = STATE_NOMAL;
			} else if (finishCount >= 10) {
				state = STATE_FINISH_All_LEVELS;
			}
		}
	}

	/**
	 * Sets the head's start point with no animation. STATE_NOMAL puts it on the next level to
	 * play. The move states put it on the level just finished, so that checkAutoMoveToNextLevel
	 * can walk it forward from there. Any other state uses leftImage. If no actor has the name,
	 * the head is left where it is.
	 */
	private void positionHead() {
		Actor tmpActor = null;
		if (state == STATE_NOMAL) {
			tmpActor = findActor("level" + (finishCount + 1));
		} else if (state == STATE_NOMAL_MOVE) {
			tmpActor = findActor("level" + (finishCount));
		} else if (state == STATE_FINISH_2_LEVELS_MOVE) {
			tmpActor = findActor("level2");
		} else if (state == STATE_FINISH_5_LEVELS_MOVE) {
			tmpActor = findActor("level5");
		} else if (state == STATE_FINISH_ALL_LEVELS_MOVE) {
			tmpActor = findActor("level10");
		} else {
			tmpActor = ui.leftImage;
		}
		if (tmpActor!=null) {
			Vector2 local = tmpActor.localToStageCoordinates(new Vector2(tmpActor.getWidth() / 2, 0));
			head.setPosition(local.x - head.getWidth() / 2, local.y);
		}
	}

	/**
	 * Anchors the title, close button and both bottom groups to the stage edges through
	 * UiHelper.align; initScreenUIs calls it after refresh.
	 */
	private void postProcessUI() {
		UiHelper.align(ui.countLabel, stage, Align.top);
		UiHelper.align(ui.closeButton, stage, Align.right | Align.top);
		UiHelper.align(ui.contentGroup, stage, Align.bottom);
		UiHelper.align(ui.buttonGroup, stage, Align.bottom);
	}

	/**
	 * positionHead must run before checkAutoMoveToNextLevel, because moveTo animates from wherever
	 * the head stands at that moment. In the plain states, a reward image is hidden once its
	 * threshold is passed: the top one from 2 finished levels, the left one from 5. In a
	 * reward-walk state, the image being walked to stays visible until its dialog's close callback
	 * hides it.
	 */
	private void refresh() {
		positionHead();
		checkAutoMoveToNextLevel();
		if (state == STATE_NOMAL || state == STATE_NOMAL_MOVE) {
			ui.buttonGroup.setVisible(true);
			ui.contentGroup.setVisible(false);
			ui.topImage.setVisible(true);
			ui.leftImage.setVisible(true);
			ui.rightImage.setVisible(true);
			head.setVisible(true);
			if (finishCount >= 2) {
				ui.topImage.setVisible(false);
			}
			if (finishCount >= 5) {
				ui.leftImage.setVisible(false);
			}
		} else if (state == STATE_FINISH_2_LEVELS_MOVE) {
			ui.buttonGroup.setVisible(true);
			ui.contentGroup.setVisible(false);
			ui.topImage.setVisible(true);
			ui.leftImage.setVisible(true);
			ui.rightImage.setVisible(true);
			head.setVisible(true);
		} else if (state == STATE_FINISH_5_LEVELS_MOVE) {
			ui.buttonGroup.setVisible(true);
			ui.contentGroup.setVisible(false);
			ui.topImage.setVisible(false);
			ui.leftImage.setVisible(true);
			ui.rightImage.setVisible(true);
			head.setVisible(true);
		} else if (state == STATE_FINISH_ALL_LEVELS_MOVE) {
			ui.buttonGroup.setVisible(true);
			ui.contentGroup.setVisible(false);
			ui.topImage.setVisible(false);
			ui.leftImage.setVisible(false);
			ui.rightImage.setVisible(true);
			head.setVisible(true);
		} else if (state == STATE_FINISH_All_LEVELS) {
			ui.buttonGroup.setVisible(false);
			ui.contentGroup.setVisible(true);
			ui.topImage.setVisible(false);
			ui.leftImage.setVisible(false);
			ui.rightImage.setVisible(false);
			head.setVisible(false);
		}

		// Every node is first marked passed; the later steps then lock the levels ahead and mark
		// the current one. For example, finishCount 3 gives level1 to level3 passed, level4
		// current and level5 to level10 locked.
		for (LevelNode node : levelHeads) {
			node.updateState(LevelState.hasPass);
		}
		if (state == STATE_FINISH_All_LEVELS || state == STATE_FINISH_ALL_LEVELS_MOVE) {
			for (int i = 1; i <= 10; i++) {
				LevelNode node = (LevelNode) findActor("level" + i);
				if (node != null) {
					node.updateState(LevelState.hasPass);
				}
			}
		} else {
			// The guard skips locking when nothing lies beyond the current level; e.g. finishCount
			// 9 makes level10 current and locks none.
			if (finishCount + 2 <= 10) {
				for (int i = finishCount + 2; i <= 10; i++) {
					LevelNode node = (LevelNode) findActor("level" + i);
					if (node != null) {
						node.updateState(LevelState.lock);
					}
				}
			}
			LevelNode node = (LevelNode) findActor("level" + (finishCount + 1));
			if (node != null) {
				node.updateState(LevelState.current);
			}
		}
	}

	/**
	 * Opens the pass-condition dialog only for the playable level. Touch must be enabled, the
	 * challenge must not be finished, and levelIndex (0-based) must equal finishCount; tapping
	 * node level4 passes 3, so it opens only when finishCount is 3. The level's data is loaded by
	 * its level number and flagged as a daily challenge. Any exception is printed and no dialog is
	 * shown.
	 */
	private void showPassConditionDialog(int levelIndex) {
		if (!canTouch) {
			return;
		}
		if (state == STATE_FINISH_All_LEVELS || state == STATE_FINISH_ALL_LEVELS_MOVE) {
			return;
		}
		if (levelIndex != finishCount) {
			return;
		}
		try {
			int level = levels.get(levelIndex);
			LevelDataDefinition levelData = new LevelDataReaderAgent().getLevelData(level);
			levelData.setDailyChallenge(true);
			Runnable closeCallback = new Runnable() {
				@Override
				public void run() {
				}
			};
			((PassConditionDialog) new PassConditionDialog(levelData).build(getStage())).setCloseCallback(closeCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps at most one preview on stage by removing any actor named previewActor before adding
	 * the new one. The preview is centred 100 units above the top-centre of the tapped actor and
	 * kept inside the screen. It starts with Color.CLEAR, runs the ToastDialogShow action and then
	 * removes itself from the stage.
	 */
	private void showPrevReward(Actor hitActor, List<RewardItem> rewards) {
		Actor preActor = $("previewActor");
		if (preActor != null && preActor.getParent() != null) {
			preActor.clearActions();
			preActor.remove();
		}
		RewardPreview dialog = new RewardPreview(rewards);
		dialog.setName("previewActor");
		Vector2 point = hitActor.localToStageCoordinates(new Vector2(hitActor.getWidth() / 2, hitActor.getHeight()));
		dialog.setPosition(point.x, point.y + 100, Align.center);
		stage.addActor(dialog);
		dialog.keepInScreen();
		dialog.setColor(Color.CLEAR);
		Action act = Actions.sequence(ActionFactory.create("action_dialog/ToastDialogShow"), Actions.removeActor());
		dialog.addAction(act);
	}

	/**
	 * First milestone reward of 50 coins, the same amount the top image's preview shows. Closing
	 * the dialog hides that image, updates the server user and walks the head to level3.
	 */
	private void showReward1() {
		ArrayList<RewardItem> rewards = new ArrayList<RewardItem>();
		rewards.add(new RewardItem(RewardType.coin, 50));
		preview = new RewardPreview(rewards);
		RewardDialog dialog = (RewardDialog) new RewardDialog().build(getStage());
		dialog.setRewards(rewards);
		dialog.setCloseCallback(new Runnable() {
			@Override
			public void run() {
				ui.topImage.setVisible(false);
				UserUpdater.updateServerUser();
				runAutoMoveToLevel3(DailyChallengeScreen.this);
			}
		});
	}

	/**
	 * Second milestone reward of 150 coins, matching the left image's preview; closing the dialog
	 * hides the left image, updates the server user and walks the head to level6.
	 */
	private void showReward2() {
		ArrayList<RewardItem> rewards = new ArrayList<RewardItem>();
		rewards.add(new RewardItem(RewardType.coin, 150));
		preview = new RewardPreview(rewards);
		RewardDialog dialog = (RewardDialog) new RewardDialog().build(getStage());
		dialog.setRewards(rewards);
		dialog.setCloseCallback(new Runnable() {
			@Override
			public void run() {
				ui.leftImage.setVisible(false);
				UserUpdater.updateServerUser();
				runAutoMoveToLevel6(DailyChallengeScreen.this);
			}
		});
	}

	/**
	 * Final reward list from RewardFactory. Closing the dialog hides the right image and the head,
	 * updates the server user and swaps the button group for the finish group, the same layout
	 * refresh uses for STATE_FINISH_All_LEVELS.
	 */
	private void showReward3() {
		ArrayList<RewardItem> rewards = RewardFactory.create();
		preview = new RewardPreview(rewards);
		RewardDialog dialog = (RewardDialog) new RewardDialog().build(getStage());
		dialog.setRewards(rewards);
		dialog.setCloseCallback(new Runnable() {
			@Override
			public void run() {
				ui.rightImage.setVisible(false);
				head.setVisible(false);
				UserUpdater.updateServerUser();
				ui.buttonGroup.setVisible(false);
				ui.contentGroup.setVisible(true);
			}
		});
	}

	/**
	 * Refreshes both countdown labels after every frame with the time left today.
	 */
	@Override
	public void afterRender(float dt) {
		ui.descLabel.setText(CountdownTimer.getInstance().getRemainingTimeToday());
		ui.titleLabel.setText(CountdownTimer.getInstance().getRemainingTimeToday());
	}

	/**
	 * Today's saved list is reused only when the saved date equals today's formatted date and the
	 * stored list string is not empty; otherwise a new list is drawn. Each stored entry goes
	 * through Integer.parseInt, so a malformed entry throws NumberFormatException out of this
	 * method.
	 */
	@Override
	public void initProperties() {
		super.initProperties();
		{
			CountdownTimer timer = CountdownTimer.getInstance();
			String todayDate = timer.dayFormat.format(new Date());
			Preferences prefs = timer.prefs;
			boolean hasSavedChallengeLevels = false;
			boolean canInitNewLevels = false;
			List<Integer> savedLevels = null;
			{
				String savedDate = PrefsHelper.getString(prefs, "dailyChallengeDate", null);
				hasSavedChallengeLevels = ParseUtils.isNotEmpty(savedDate) && todayDate.equals(savedDate);

				if (hasSavedChallengeLevels) {
					String levelsStr = PrefsHelper.getString(prefs, "dailyChallengeList", null);
					if (ParseUtils.isNotEmpty(levelsStr)) {
						String[] arr = levelsStr.split(",");
						savedLevels = new ArrayList<Integer>();
						for (String s : arr) {
							savedLevels.add(Integer.parseInt(s));
						}
					}
					if (savedLevels == null) {
						canInitNewLevels = true;
					}
				} else {
					canInitNewLevels = true;
				}
			}

			if (canInitNewLevels || savedLevels == null) {
				// 从五个关卡区间中各随机选两关: ten different levels, one for each node
				List<Integer> list = new ArrayList<Integer>();
				List<Integer> sub = new ArrayList<Integer>();
				for (int i = 51; i <= 150; i++) {
					sub.add(i);
				}
				// remove(int) takes the element out of sub and returns it, so the two picks from
				// one range always differ; with 100 entries, random(0, 99) covers every index,
				// both ends included.
				list.add(sub.remove(MathUtils.random(0, sub.size() - 1)));
				list.add(sub.remove(MathUtils.random(0, sub.size() - 1)));
				sub = new ArrayList<Integer>();
				for (int i = 151; i <= 250; i++) {
					sub.add(i);
				}
				list.add(sub.remove(MathUtils.random(0, sub.size() - 1)));
				list.add(sub.remove(MathUtils.random(0, sub.size() - 1)));
				sub = new ArrayList<Integer>();
				for (int i = 251; i <= 350; i++) {
					sub.add(i);
				}
				list.add(sub.remove(MathUtils.random(0, sub.size() - 1)));
				list.add(sub.remove(MathUtils.random(0, sub.size() - 1)));
				sub = new ArrayList<Integer>();
				for (int i = 351; i <= 450; i++) {
					sub.add(i);
				}
				list.add(sub.remove(MathUtils.random(0, sub.size() - 1)));
				list.add(sub.remove(MathUtils.random(0, sub.size() - 1)));
				sub = new ArrayList<Integer>();
				for (int i = 451; i <= 760; i++) {
					sub.add(i);
				}
				list.add(sub.remove(MathUtils.random(0, sub.size() - 1)));
				list.add(sub.remove(MathUtils.random(0, sub.size() - 1)));
				savedLevels = list;

				// Joins the ten numbers into one string such as "a,b,...,j" and trims the trailing
				// comma; the list always has ten entries, so substring never sees an empty string.
				// The finished count and the times counter are reset to 0, and the date is written
				// last, the only put that passes true.
				String levelsStr = "";
				for (Integer levelNum : list) {
					levelsStr += (levelNum + ",");
				}
				levelsStr = levelsStr.substring(0, levelsStr.length() - 1);
				PrefsHelper.putString(prefs, "dailyChallengeList", levelsStr, false);
				PrefsHelper.putInt(prefs, "dailyChallengeFinishedCount", 0, false);
				PrefsHelper.putInt(prefs, "dailyChallengeTimes",0, false);
				PrefsHelper.putString(prefs, "dailyChallengeDate", todayDate, true);
			}

			this.levels = savedLevels;
			// Read after either branch, so a freshly drawn day starts at the 0 just stored.
			finishCount = PrefsHelper.getInt(CountdownTimer.getInstance().prefs, "dailyChallengeFinishedCount");
			this.initState();
		}
	}

	/**
	 * Reward-image taps show a preview of the same reward the matching milestone dialog grants.
	 * The confirm button asks to open the current level. Each node passes its 0-based index; the
	 * lookup by name finds the LevelNodes only if initScreenUIs has already swapped them in.
	 */
	@Override
	public void bindListeners() {
		ui.closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				game.goScreen(LevelScreen.class);
			}
		});

		ui.topImage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				Image hitActor = (Image) ui.topImage;
				ArrayList<RewardItem> rewards = new ArrayList<RewardItem>();
				rewards.add(new RewardItem(RewardType.coin, 50));
				runShowPrevReward(DailyChallengeScreen.this, hitActor, rewards);
			}
		});
		ui.leftImage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				Image hitActor = (Image) ui.leftImage;
				ArrayList<RewardItem> rewards = new ArrayList<RewardItem>();
				rewards.add(new RewardItem(RewardType.coin, 150));
				runShowPrevReward(DailyChallengeScreen.this, hitActor, rewards);
			}
		});
		ui.rightImage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				Image hitActor = (Image) ui.rightImage;
				ArrayList<RewardItem> rewards = RewardFactory.create();
				runShowPrevReward(DailyChallengeScreen.this, hitActor, rewards);
			}
		});
		ui.confirmButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				runShowPassConditionDialog(DailyChallengeScreen.this, finishCount);
			}
		});

		for (int i = 1; i <= 10; i++) {
			final int finalI = i;
			Actor level_X = findActor("level" + i);
			level_X.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					runShowPassConditionDialog(DailyChallengeScreen.this, finalI - 1);
				}
			});
		}

	}

	/**
	 * The flag changes only when the key is present, otherwise it keeps its previous value (false
	 * by default); ctx must not be null. initState reads this flag, so it has to be set before
	 * initProperties runs.
	 */
	@Override
	public void setContextMap(Map<String, Object> ctx) {
		if (ctx.containsKey(key_autoMoveToNextChallenge)) {
			autoMoveToNextChallenge = VUtil.getBooleanValue(ctx, key_autoMoveToNextChallenge, false);
		}
	}

	/**
	 * Binds the screen XML and maps its named actors onto the ui fields. Each placeholder levelN
	 * is replaced by a locked LevelNode for levels.get(N - 1), at the same x and y, in the same
	 * parent and under the same name, so later lookups by name reach the node. The head is added
	 * with touch disabled, then refresh applies the state and postProcessUI anchors the layout.
	 */
	@Override
	public void initScreenUIs() {
		super.bindUI("ui/screen/daily_challenge_screen.xml");
		Group root = stage.getRoot();
		ui.titleLabel = (Label) root.findActor("nextTimeLabel");
		ui.descLabel = (Label) root.findActor("timeLabel");
		ui.contentGroup = (Group) root.findActor("finishGroup");
		ui.buttonGroup = (Group) root.findActor("timeGroup");
		ui.topImage = (Image) root.findActor("reward1");
		ui.leftImage = (Image) root.findActor("reward2");
		ui.rightImage = (Image) root.findActor("reward3");
		ui.closeButton = (ImageButton) root.findActor("close");
		ui.confirmButton = (ButtonActor) root.findActor("challenge");
		ui.countLabel = (Label) root.findActor("title");

		for (int i = 1; i <= 10; i++) {
			Actor level_X = findActor("level" + i);
			LevelNode node = new LevelNode(levels.get(i - 1), i, 0, LevelState.lock);
			node.setName("level" + i);
			node.setPosition(level_X.getX(), level_X.getY());
			level_X.getParent().addActor(node);
			level_X.remove();
			levelHeads.add(node);
		}

		this.gameUser = GameDataStore.getInstance().loadGameState();
		head = new HeadPortraitGroup(gameUser);
		head.setTouchable(Touchable.disabled);
		addActor(head);

		refresh();
		postProcessUI();
	}

}
