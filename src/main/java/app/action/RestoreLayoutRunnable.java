/*
 * Runs after MoveElementsAction's animations and commits the drop table to the board model. It
 * first records the element at every source key, then writes each one into its destination cell
 * and updates its posX and posY. Finally it sets state.stepCounter to the owner's stepId and drops
 * elements.
 */
package app.action;

import app.board.GameElement;
import com.badlogic.gdx.math.GridPoint2;
import com.lorrolix.match3.core.entity.MoveDirection;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 动画播放完毕后的恢复动作
 */
public final class RestoreLayoutRunnable implements Runnable {
    public final MoveElementsAction owner;
    public final Map positions;

    public RestoreLayoutRunnable(MoveElementsAction owner, Map positions) {
        this.owner = owner;
        this.positions = positions;
    }

    @Override
    public final void run() {
        MoveElementsAction item = owner;

        // 播放完毕之后，对元素按照新的block矩阵重新排列，新建一个用于处理，然后恢复状态
        HashMap<GridPoint2, GameElement> newItems = new HashMap<GridPoint2, GameElement>();
        // Reading every source before writing any is needed because a destination can also be a
        // source. For example, with A at (0,1) moving to (0,0) and B at (0,0) moving to (0,2),
        // writing A first would lose B.
        for (Iterator iterator = positions.keySet().iterator(); iterator.hasNext(); ) {
            GridPoint2 loc = (GridPoint2) iterator.next();
            newItems.put(loc, item.state.getElementAt(loc.x, loc.y));
        }

        for (GridPoint2 newLoc : newItems.keySet()) {
            GameElement element = newItems.get(newLoc);
            MoveDirection direction = (MoveDirection) positions.get(newLoc);
            GridPoint2 targetLoc = direction.point;

            // A source cell that was empty writes null into its destination, which clears that
            // cell.
            if (element != null) {
                element.posX = targetLoc.x;
                element.posY = targetLoc.y;
            }

            item.state.putElement(targetLoc.x, targetLoc.y, element);
        }

        // The step counter is set before dropElements2 runs.
        item.state.stepCounter = item.stepId;

        item.scene.dropElements2();
    }
}
