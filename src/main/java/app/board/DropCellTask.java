/*
 * Ends one cell's drop: clears its queued moves, recentres its origin at 49,49 (half of 98),
 * notifies the drop controller and plays the drop sound.
 */
package app.board;

import app.util.SoundPlayer;

public final class DropCellTask implements Runnable {
    public final GameElement cell;

    public DropCellTask(GameElement cell) {
        this.cell = cell;
    }

    public void run() {
        GameElement cell = this.cell;
        cell.moves.clear();
        cell.setOrigin(49.0F, 49.0F);
        cell.level.dropController.onDropFinished(cell);
        SoundPlayer.play("game/sound.drop");
    }
}
