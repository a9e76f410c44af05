/*
 * Board task subclass that only stores the board it was given.
 */
package app.task;

import app.board.LevelBoard;

public final class BoardScan extends BoardTask {
    public BoardScan(LevelBoard board) {
        super(board);

    }

}
