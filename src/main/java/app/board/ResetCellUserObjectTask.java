/*
 * Runnable that sets a cell's user object to null when run.
 */
package app.board;

public final class ResetCellUserObjectTask implements Runnable {
    public final GameElement cell;

    public ResetCellUserObjectTask(GameElement cell) {
        this.cell = cell;
    }

    public void run() {
        this.cell.setUserObject(null);
    }
}
