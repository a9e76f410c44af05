/*
 * Requires the helper's source to be a LevelBoard, then creates a BoardScan for it.
 */
package app.task;

import app.board.LevelBoard;
import app.core.BoardHelper;

public final class ScanJob extends BaseTask {

    public ScanJob(BoardHelper source) {
        super(source);

        LevelBoard board = (LevelBoard) source.source;

        new BoardScan(board);
        
    }

}
