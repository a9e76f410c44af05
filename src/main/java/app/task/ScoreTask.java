/*
 * Sums free turns over all board elements, computed once at construction.
 */
package app.task;

import app.board.BindElement;
import app.board.GameElement;
import app.board.LevelBoard;

import java.util.Collection;

public final class ScoreTask extends BoardTask {
    public ScoreTask(LevelBoard board) {
        super(board);

        totalScore();
    }

    /**
     * Skips null elements and elements without a counter; two elements with 3 and 2 free turns
     * give 5.
     */
    public final int totalScore() {
        int total = 0;
        for (GameElement e : (Collection<GameElement>) board.elements.values()) {
            if (null != e) {
                BindElement h = e.counter;
                if (null != h) {
                    total += h.freeTurns;
                }
            }
        }
        return total;
    }

}
