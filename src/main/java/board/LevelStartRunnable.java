package board;

import com.badlogic.gdx.scenes.scene2d.Stage;

import app.board.BoardScreenLayout;
import app.dialog.PassConditionView;
import app.screens.AdLoadCallback;
import com.lorrolix.match3.help.Helper;

/**
 * Starts the level once its layout is on the stage: the top and booster views slide in, the goal
 * banner passes, then the board takes input and the level's help shows its first step. A level
 * without help steps runs finishTask at once.
 */
public final class LevelStartRunnable implements Runnable {
	public final BoardScreenLayout view;
	public final Runnable finishTask;

	public LevelStartRunnable(BoardScreenLayout view, Runnable finishTask) {
		this.view = view;
		this.finishTask = finishTask;
	}

	@Override
	public void run() {
		final Stage stage = view.stage;
		view.boardView.onReady();
		view.showTopView();
		view.showBoosters();
		PassConditionView banner = new PassConditionView(view.board.passCondition, new Runnable() {
			@Override
			public void run() {
				view.board.inputEnabled = true;
				AdLoadCallback hints = view.boardView.hintController;
				((Helper) hints.helper).setStage(stage);
				if (((Helper) hints.helper).hasNext()) {
					hints.showNextHelper();
				} else {
					finishTask.run();
				}
			}
		});
		stage.addActor(banner);
	}
}
