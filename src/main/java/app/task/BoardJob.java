/*
 * Requires the helper's source to be a LevelBoard, then creates a BoardTask for it.
 */
package app.task;

import app.board.LevelBoard;
import app.core.BoardHelper;

public final class BoardJob extends BaseTask {
    public BoardJob(BoardHelper source) {
        super(source);

        LevelBoard board = (LevelBoard) source.source;

        new BoardTask(board);
        
    }

}
