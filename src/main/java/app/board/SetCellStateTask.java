/*
 * Runnable that sets the cell's state field to 3 when run.
 */
package app.board;

public final class SetCellStateTask implements Runnable {
    public final GameElement cell;

    public SetCellStateTask(GameElement cell) {
        this.cell = cell;
    }

    public void run() {
        this.cell.state = 3;
    }
}
