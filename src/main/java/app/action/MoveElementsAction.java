/*
 * Animates elements and conveyor boats along the board's drop table. execute returns to the
 * StepRunner at once when the table is null or empty. Otherwise each element standing on a table
 * key slides to its destination if the move is one cell, and shrinks, jumps and regrows if it is
 * not. Each visible boat on a key of the conveyor board's table moves the same way and then runs
 * PointAssigner. After 0.8 seconds RestoreLayoutRunnable commits the same table to the board and
 * drops elements; the callback is not called on that path.
 */
package app.action;

import board.view.FlowLayer;
import board.view.PointAssigner;
import app.flow.StepRunner;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.lorrolix.match3.core.entity.MoveDirection;
import game.board.BoardView;

import java.util.Iterator;
import java.util.Map;

/**
 * 方块移动
 *
 */
public final class MoveElementsAction extends BaseEffect {

    public MoveElementsAction(BoardView scene) {
        super(scene);
        // stepId 220 is what RestoreLayoutRunnable writes into state.stepCounter at the end of the
        // move.
        stepId = 220;
    }

    @Override
    public final void execute(Map<String, Object> params, StepRunner callback) {

        BoardView scene = this.scene;

        // 直接从LevelBoard上拿掉落表
        Map<GridPoint2, MoveDirection> dropData = scene.board.dropTable.data;
        if (dropData == null || dropData.size() == 0) {
            callback.next(params);
            return;
        }

        for (GridPoint2 elementLoc : dropData.keySet()) {

            MoveDirection direction = (MoveDirection) dropData.get(elementLoc);
            int column = elementLoc.x;
            int row = elementLoc.y;
            // An empty source cell gets no animation, but RestoreLayoutRunnable still processes
            // its table entry.
            Actor actor = (Actor) state.getElementAt(column, row);
            if (actor == null) {
                continue;
            }

            // Destination pixels are the cell index times 98, e.g. point (4,1) gives (392,98).
            float targetX = direction.point.x * 98.0f;
            float targetY = direction.point.y * 98.0f;

            // 相邻一格的移动直接平移，否则缩放后瞬移
            boolean isPath;
            GridPoint2 bloc = elementLoc;
            GridPoint2 vloc = direction.point;
            // A move counts as a path only for exactly one cell along a row or a column. Diagonal
            // or longer moves, such as (2,5) to (2,0), are treated as jumps.
            isPath = (bloc.x == vloc.x && Math.abs(bloc.y - vloc.y) == 1) || (bloc.y == vloc.y && Math.abs(bloc.x - vloc.x) == 1);

            if (isPath) {
                // Both branches take 0.5 seconds in total (0.1 + 0.4, or 0.1 + 0.2 + 0.2), which
                // ends before the 0.8-second restore.
                actor.addAction(Actions.delay(0.1f, Actions.moveTo(targetX, targetY, 0.4f)));
            } else {
                actor.addAction(Actions.sequence(Actions.delay(0.1f), Actions.scaleTo(0.0f, 0.0f, 0.2f), Actions.moveTo(targetX, targetY), Actions.scaleTo(1.0f, 1.0f, 0.2f)));
            }
        }

        // 传送带
        FlowLayer flowLayer = scene.conveyorLayer;

        for (Iterator iterator = flowLayer.boats.iterator(); iterator.hasNext(); ) {
            FlowLayer.Boat item1 = (FlowLayer.Boat) iterator.next();

            // Boats read the drop table of the conveyor layer's own board, and it is fetched again
            // on every iteration.
            Map<GridPoint2, MoveDirection> boatMoves = flowLayer.board.dropTable.data;
            if (boatMoves != null && boatMoves.size() > 0) {
                GridPoint2 key = new GridPoint2(item1.column, item1.row);
                MoveDirection move = boatMoves.get(key);
                // A boat whose image is hidden is neither moved nor reassigned.
                if (move != null && item1.image.isVisible()) {
                    float targetX = move.point.x * 98.0f;
                    float targetY = move.point.y * 98.0f;

                    RunnableAction runnable = Actions.run(new PointAssigner(item1, move.point));
                    boolean isPath = (key.x == move.point.x && Math.abs(key.y - move.point.y) == 1) || (key.y == move.point.y && Math.abs(key.x - move.point.x) == 1);

                    if (isPath) {
                        item1.image.addAction(Actions.sequence(Actions.delay(0.1f), Actions.moveTo(targetX, targetY, 0.4f), runnable));
                        continue;
                    }

                    // On a jump the boat image also fades to 0.2 alpha while it shrinks and
                    // returns to full alpha as it regrows; PointAssigner runs only after the move
                    // ends.
                    item1.image.addAction(Actions.sequence(Actions.delay(0.1f),
                            Actions.parallel(Actions.alpha(0.2f, 0.2f), Actions.scaleTo(0.0f, 0.0f, 0.2f)),
                            Actions.moveTo(targetX, targetY),
                            Actions.parallel(Actions.alpha(1.0f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f)), runnable));

                }
            }

        }

        // The 0.8-second delay lets the 0.5-second animations finish before the board model is
        // rewritten.
        scene.addAction(Actions.delay(0.8f, Actions.run(new RestoreLayoutRunnable(this, dropData))));
    }

}
