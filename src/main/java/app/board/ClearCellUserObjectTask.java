/*
 * Runnable that clears a cell's user object by setting it to null.
 */
package app.board;

public final class ClearCellUserObjectTask implements Runnable {
    public final GameElement cell;

    public ClearCellUserObjectTask(GameElement cell) {
        this.cell = cell;
    }

    public void run() {
        this.cell.setUserObject(null);
    }
}
