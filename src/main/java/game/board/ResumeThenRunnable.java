/*
 * Clears the board's paused flag, then runs the given callback if there is one, so the callback
 * always runs with the board already resumed.
 */
package game.board;

/** Unpauses the board, then runs the optional callback. */
public final class ResumeThenRunnable implements Runnable {

    public final BoardView owner;
    public final Runnable callback;

    public ResumeThenRunnable(BoardView owner, Runnable callback) {
        this.owner    = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.owner.board.paused = false;
        Runnable callback = this.callback;
        if (callback != null) {
            callback.run();
        }
    }
}
