package app.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.frame.PopDialog;

import app.board.BoardScreenLayout;
import app.util.UiLoader;

/**
 * 关卡失败对话框: the level is lost; closing it returns to the level map at this level
 * (OpenLevelTask).
 */
public final class FailureDialog extends PopDialog {

	public final BoardScreenLayout layout;

	public FailureDialog(BoardScreenLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void bindUI() {
		UiLoader.load(this, "ui/dialog/failure_dialog.xml");
	}

	@Override
	public final void initUI() {
		Label levelLabel = (Label) findActor("levelLabel");
		levelLabel.setText(String.valueOf(layout.board.level));
		setCloseCallback(new OpenLevelTask(this));
	}
}
