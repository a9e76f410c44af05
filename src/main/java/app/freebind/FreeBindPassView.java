package app.freebind;

import app.board.BoardScreenLayout;
import app.task.ProgressTask;
import game.board.BoardView;

/**
 * Board view of a free-bind level: the goal is counted on the bound elements' counters.
 */
public final class FreeBindPassView extends BoardView {

    public FreeBindPassView(BoardScreenLayout holder) {
        super(holder);
    }

    @Override
    public final void initLevelLogic() {
        new ProgressTask(board.moveController);
    }
}
