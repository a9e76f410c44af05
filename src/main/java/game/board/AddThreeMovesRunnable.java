package game.board;

import app.board.LevelBoard;
import app.util.SoundPlayer;

/**
 * Plays the no-more-moves sound and passes 3 to the board view; when that finishes,
 * the board is flagged out of moves and unpaused.
 */
public final class AddThreeMovesRunnable implements Runnable {

    public final HintView host;

    public AddThreeMovesRunnable(HintView host) {
        this.host = host;
    }

    @Override
    public final void run() {
        SoundPlayer.play("game/sound.nomore.moves");
        // paused is cleared only in the completion callback, after showMovesAdded finishes with 3;
        // outOfMoves is set at the same moment.
        this.host.layout.passCondition.showMovesAdded(3, new Runnable() {
            @Override
            public final void run() {
                LevelBoard board = AddThreeMovesRunnable.this.host.board;
                board.outOfMoves = true;
                board.paused = false;
            }
        });
    }
}
