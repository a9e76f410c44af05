/*
 * Base holder tying a task to the LevelBoard it works on.
 */
package app.task;

import app.board.LevelBoard;

public class BoardTask {
    public final LevelBoard board;

    public BoardTask(LevelBoard board){
        this.board=board;
    }
}
