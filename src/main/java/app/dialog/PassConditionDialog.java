package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.frame.PopDialog;
import com.lorrolix.match3.core.entity.LevelDataDefinition;

import app.util.UiLoader;
import game.target.TargetBar;

/**
 * 关卡开始对话框: the level number, its goals and Play. Play takes a life and starts the level
 * (PlayClickListener, StartLevelTask); close runs the close callback.
 */
public final class PassConditionDialog extends PopDialog {

	public final LevelDataDefinition level;

	public PassConditionDialog(LevelDataDefinition level) {
		this.level = level;
	}

	@Override
	public final void bindUI() {
		UiLoader.load(this, "ui/dialog/pass_condition_dialog.xml");
	}

	@Override
	public final void initUI() {
		Label levelLabel = (Label) findActor("levelLabel");
		levelLabel.setText(String.valueOf(level.getLevel()));
		// The goals are centred in targetGroup, as on the banner shown when the level starts.
		Group targetGroup = (Group) findActor("targetGroup");
		TargetBar targets = new TargetBar(level.getPassCondition());
		targets.setPosition(targetGroup.getWidth() / 2 - targets.getWidth() / 2,
				targetGroup.getHeight() / 2 - targets.getHeight() / 2);
		targetGroup.addActor(targets);
	}

	@Override
	public final void bindListeners() {
		findActor("play").addListener(new PlayClickListener(this));
	}
}
