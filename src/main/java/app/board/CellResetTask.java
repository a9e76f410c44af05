/*
 * Finishes one cell's part of an explosion: an active cell is removed from the board, otherwise it
 * plays its move animation and loses its background. Then, under the drop controller's lock, its
 * indices go to 0, its countdown is added to the score and it leaves the board's start points.
 */
package app.board;

import app.board2.ChainController;
import com.lorrolix.match3.help.Helper;

import java.util.HashMap;

public final class CellResetTask implements Runnable {
    public final GameElement cell;

    public CellResetTask(GameElement cell, HashMap map) {
        this.cell = cell;
    }

    public void run() {
        GameElement cell = this.cell;
        if (cell.isActive) {
            cell.removeFromBoard();
        } else {
            cell.playMoveAnimation();
            cell.hasBackground = false;
        }

        ChainController counter = cell.level.dropController;
        // Locked on the counter so the index resets, the score and the start-point
        // removal happen as one step across concurrent runs.
        synchronized (counter) {
            cell.lastIndex = 0;
            cell.turnIndex = 0;

            counter.context.screenContext.topView.addScore(cell.countdown);

            ((Helper) counter.context.hintController.helper).isShowing();

            counter.board.startPoints.remove(cell);
            // Only the run that empties the set calls checkExplodeFinished.
            if (counter.board.startPoints.size() == 0) {
                counter.checkExplodeFinished();
            }
        }
    }
}
