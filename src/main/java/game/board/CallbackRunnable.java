package game.board;


/** Refreshes the board view, stores the callback on the board and drops the elements. */
public final class CallbackRunnable implements Runnable {

    public final BoardView owner;
    public final Runnable callback;

    public CallbackRunnable(BoardView owner, Runnable callback) {
        this.owner    = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        BoardView v = this.owner;
        v.refreshVisibility();
        // Stored before dropElements2 runs, so the board already holds the callback during the
        // drop.
        v.board.onComplete = this.callback;
        v.dropElements2();
    }
}
