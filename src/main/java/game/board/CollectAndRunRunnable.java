/*
 * Refreshes the board view's visibility and then runs the given callback, skipping it when null;
 * the callback therefore always sees the refreshed view.
 */
package game.board;

/** Refreshes the board view, then runs the optional callback. */
public final class CollectAndRunRunnable implements Runnable {

    public final BoardView owner;
    public final Runnable callback;

    public CollectAndRunRunnable(BoardView owner, Runnable callback) {
        this.owner    = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.owner.refreshVisibility();
        Runnable callback = this.callback;
        if (callback != null) {
            callback.run();
        }
    }
}
