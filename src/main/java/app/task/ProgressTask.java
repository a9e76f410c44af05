/*
 * Starts a counting task on the helper's LevelBoard source: the one-argument form runs ScoreTask,
 * the two-argument form runs TileCounter.
 */
package app.task;

import app.board.LevelBoard;
import app.core.BoardHelper;

public final class ProgressTask extends BaseTask {

    public ProgressTask(BoardHelper source) {
        super(source);

        LevelBoard board = (LevelBoard) source.source;

        new ScoreTask(board);
        
    }


    public ProgressTask(BoardHelper source,int aspect) {
        super(source);

        LevelBoard board = (LevelBoard) source.source;

        // Aspect 1 selects target mode; every other value falls back to tile mode 0.
        switch (aspect) {
            case 1:
                new TileCounter(board, 1);
                break;
            default:
                new TileCounter(board, 0);
                break;
        }
    }


}
