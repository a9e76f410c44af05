package game.board;

import app.board.BoardScreenLayout;
import app.board.LevelBoard;
import app.board2.BoardShuffler;

/**
 * Holds the level's layout and board for the end-of-level and pause runnables, and handles the
 * board running out of chains.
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
     * No chain is left on the board: the pieces are shuffled, and their drop ends the wait. When no
     * shuffle gives a chain, the moves are taken and the level ends as lost.
     */
    public void show() {
        this.board.waiting = false;
        if (!new BoardShuffler(this.layout.boardView).shuffleBoard()) {
            this.board.progress.collectedCount = 0;
            this.layout.boardView.checkLevelEnd();
        }
    }
}
