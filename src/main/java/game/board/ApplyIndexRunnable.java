package game.board;

/** Passes the index to the board view, then runs the optional callback. */
public final class ApplyIndexRunnable implements Runnable {

    public final BoardView owner;
    public final int index;
    public final Runnable callback;

    public ApplyIndexRunnable(BoardView owner, int index, Runnable callback) {
        this.owner    = owner;
        this.index    = index;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The index goes to addMoves before the callback runs; a null callback is skipped.
        this.owner.addMoves(this.index);
        Runnable callback = this.callback;
        if (callback != null) {
            callback.run();
        }
    }
}
