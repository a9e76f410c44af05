package app.ui;

import app.board.BoardScreenLayout;
import app.control.FirstStage;
import app.control.SecondStage;
import app.task.ProgressTask;
import app.task.ScanJob;

import game.board.BoardView;

/**
 * Board view whose level logic and controllers depend on the mode.
 */
public final class ModeScreen extends BoardView {

    /**
     * Mode 0 picks ProgressTask logic; mode 1 swaps in FirstStage and SecondStage controllers.
     */
    public final int mode;

    public ModeScreen(BoardScreenLayout holder, int mode) {
        super(holder);
        this.mode = mode;
    }

    /**
     * Every mode except 0, mode 1 included, gets ScanJob.
     */
    @Override
    public final void initLevelLogic() {
        switch (mode) {
            case 0:
                new ProgressTask(board.moveController, 1);
                break;
            default:
                new ScanJob(board.moveController);
                break;
        }
    }

    @Override
    public final void initDropController() {
        // Modes other than 1 fall back to the inherited controllers.
        switch (mode) {
            case 1:
                dropController = new FirstStage(this);
                break;
            default:
                super.initDropController();
                break;
        }
    }

    @Override
    public final void initMoveController() {
        switch (mode) {
            case 1:
                moveController = new SecondStage(this);
                break;
            default:
                super.initMoveController();
                break;
        }
    }
}
