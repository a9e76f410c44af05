/*
 * Notifies the cell's level drop controller that this cell's drop has finished, and does nothing
 * else.
 */
package app.board;

public final class ReleaseCellTask implements Runnable {
    public final GameElement cell;

    public ReleaseCellTask(GameElement cell) {
        this.cell = cell;
    }

    public void run() {
        this.cell.level.dropController.onDropFinished(this.cell);
    }
}
