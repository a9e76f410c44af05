package game.board;

import app.board.BoardScreenLayout;
import app.board.LevelBoard;

/**
 * Holds the level's layout and board for the end-of-level and pause runnables, and ends the level
 * when the board runs out of chains.
 */
public final class HintView {

    public final BoardScreenLayout layout;
    public final BoardScreenLayout runner;
    public final BoardScreenLayout view;
    public final LevelBoard board;
    public final LevelBoard screen;

    public HintView(BoardScreenLayout layout) {
        this.layout = layout;
        this.runner = layout;
        this.view = layout;
        this.board = layout.board;
        this.screen = layout.board;
    }

    /**
     * No chain is left on the board and the shuffle (BoosterEffect.isAvailable) found none either:
     * the moves are taken and the level ends as out of moves.
     */
    public void show() {
        this.board.waiting = false;
        this.board.progress.collectedCount = 0;
        this.layout.boardView.checkLevelEnd();
    }
}
