/*
 * Board task subclass that only stores the board it was given.
 */
package app.task;

import app.board.LevelBoard;

public final class BoardCheck extends BoardTask {
    public BoardCheck(LevelBoard board) {
        super(board);

    }

}
