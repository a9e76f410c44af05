package app.ui;

import app.board.BoardScreenLayout;
import app.control.FirstStage;
import app.board2.BoardRefiller;
import app.task.ProgressTask;
import app.task.ScanJob;

import game.board.BoardView;

/**
 * Board view whose level logic and controllers depend on the mode.
 */
public final class ModeScreen extends BoardView {

    /**
     * Mode 0 picks ProgressTask logic; mode 1 swaps in the FirstStage chain controller.
     */
    public final int mode;

    /**
     * The parent constructor runs the init methods below before this class's fields are set, so
     * they read the mode from here.
     */
    private static int initMode;

    public ModeScreen(BoardScreenLayout holder, int mode) {
        super(withMode(holder, mode));
        this.mode = mode;
    }

    private static BoardScreenLayout withMode(BoardScreenLayout holder, int mode) {
        initMode = mode;
        return holder;
    }

    /**
     * Every mode except 0, mode 1 included, gets ScanJob.
     */
    @Override
    public final void initLevelLogic() {
        switch (initMode) {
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
        switch (initMode) {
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
        switch (initMode) {
            case 1:
                moveController = new BoardRefiller(this);
                break;
            default:
                super.initMoveController();
                break;
        }
    }
}
