/*
 * Runs the step-by-step help for one level. The constructor reads help/help_<level>.json when that
 * file exists and counts its steps. Each showNext call fades out the previous overlay, fades in a
 * HelpLayer for currStep, and then advances currStep; hasNext reports whether steps remain.
 * setStage must be called before the first showNext, because overlays are added to that stage.
 * finishHelp zeroes both counters, so hasNext turns false.
 */
package cn.lorrolix.match3.help;

import c.a.l.c.e1.a_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import d.d.b.k.q;
import d.e.e.i;

/**
 * 帮助类
 *
 *
 */
public class Helper {
	/**
	 * 当前什么关卡
	 */
	public int level;

	/**
	 * 帮助数据
	 */
	public HelpData helpData;

	/**
	 * 显示几步
	 */
	public int countStep;

	/**
	 * 当前在第几步
	 */
	public int currStep;

	/**
	 * 是否正在显示帮助
	 */
	public boolean showing;

	/**
	 * 当前显示的帮助对象
	 */
	public Group group;

	/**
	 * 舞台
	 */
	public Stage stage;

	public Helper(int level) {
		super();
		this.level = level;
		this.currStep = 0;
		this.countStep = 0;
		HelpData data = getHelpData();
		this.helpData = data;
		// With no file, or a file without steps, countStep stays 0 and hasNext is false from the
		// start.
		if (data != null && data.getSteps() != null) {
			countStep = helpData.getSteps().length;
		}
	}

	private HelpData getHelpData() {

		HelpData helpData = null;
		FileHandle jsonFile = getHelpFile();
		// A missing help file is not an error: helpData stays null and no help is shown.
		if (jsonFile.exists()) {
			String json = jsonFile.readString();
			helpData = new i().b(json, HelpData.class);
		}

		return helpData;
	}

	private FileHandle getHelpFile() {
		return Gdx.files.internal("help/help_" + a_2.num2Str(level) + ".json");
	}

	/**
	 * 显示一个遮罩
	 */
	private void showCover() {
		if (helpData == null) {
			return;
		}
		// This guards the array index; past the last step nothing is shown, but showNext still
		// increments currStep.
		if (currStep >= countStep) {
			return;
		}
		HelpStep helpStep = helpData.getSteps()[currStep];
		if (helpStep == null) {
			return;
		}
		HelpLayer helpLayer = new HelpLayer(helpStep);
		q.b(helpLayer, stage);
		stage.addActor(helpLayer);
		group = helpLayer;
		showing = true;

		// The layer is hidden, set to zero alpha, then made visible and faded to full opacity over
		// 0.2 seconds, so it never appears at full alpha first.
		helpLayer.setVisible(false);
		helpLayer.addAction(
				Actions.sequence(Actions.alpha(0), Actions.visible(true), Actions.alpha(1, 0.2f, Interpolation.pow2In)));
	}

	public void showNext() {
		removePrevHelp();
		showCover();
		// The counter rises even when showCover showed nothing. With 3 steps, successive calls
		// show indices 0, 1 and 2, and hasNext is false after the third.
		currStep++;
	}

	public boolean hasNext() {
		return currStep < countStep;
	}

	public boolean isShowing() {
		return showing;
	}

	/**
	 * 移除上一步的帮助
	 */
	public void removePrevHelp() {
		if (group != null) {
			// The fade-out is attached to the old overlay, which removes itself from the stage
			// after 0.2 seconds, while group is cleared at once for the next step.
			group.addAction(Actions.sequence(Actions.alpha(0, 0.2f), Actions.removeActor()));
			group = null;
		}
		showing = false;
	}

	public void finishHelp() {
		currStep = 0;
		countStep = 0;
		removePrevHelp();
	}

	public void setStage(Stage stage) {
		this.stage = stage;
	}

	public void setShowing(boolean showing) {
		this.showing = showing;
	}
}
