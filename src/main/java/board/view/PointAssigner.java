/*
 * A Runnable that, when run, moves a boat's column and row to a cell, reading the cell's
 * coordinates only at that time.
 */
package board.view;

import com.badlogic.gdx.math.GridPoint2;

public final class PointAssigner implements Runnable {

    public final FlowLayer.Boat owner;

    public final GridPoint2 cell;

    public PointAssigner(FlowLayer.Boat owner, GridPoint2 cell) {
        this.owner = owner;
        this.cell = cell;
    }

    @Override
    public final void run() {
        owner.column = cell.x;
        owner.row = cell.y;
    }
}
