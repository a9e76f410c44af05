/*
 * Creates a pause dialog for the hint view's screen and sets its retryCallback to a
 * ShowLevelDialogRunnable and its quitCallback to a LevelRestartRunnable, both bound to the hint
 * view. It then builds the dialog on the view's stage.
 */
package app.board;

import app.dialog.PauseDialog;
import game.board.HintView;
import game.board.LevelRestartRunnable;
import game.board.ShowLevelDialogRunnable;

public final class LevelBuildTask implements Runnable {
    public final BoardScreenLayout runner;

    public LevelBuildTask(BoardScreenLayout runner) {
        this.runner = runner;
    }

    public void run() {
        HintView grid = this.runner.hintView;
        PauseDialog logicModel = new PauseDialog(grid.screen);
        logicModel.retryCallback = new ShowLevelDialogRunnable(grid);
        logicModel.quitCallback = new LevelRestartRunnable(grid);
        logicModel.build(grid.view.stage);
    }
}
