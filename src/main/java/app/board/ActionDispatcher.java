package app.board;

import java.util.HashMap;
import java.util.Map;

/**
 * Applies one hit to a cell. A frozen covering takes it first, then a dynamic covering, then the
 * first object present on the cell.
 */
public final class ActionDispatcher implements Runnable {
    public final GameElement cell;
    public final Map params;

    public ActionDispatcher(GameElement cell, HashMap params) {
        this.cell = cell;
        this.params = params;
    }

    public void run() {
        GameElement el = this.cell;

        // set only when no covering or other object on the cell takes the hit
        boolean flag = false;
        FrozenCovering obst = el.getObstacle();
        DynamicCovering barrier;
        if (obst != null) {
            obst.crush(this.params);
        } else if ((barrier = el.getBarrier()) != null) {
            barrier.explode(this.params);
        } else {
            Switch engine;
            // Objects on the cell take the hit only when it has no switch or its switch is open.
            // Otherwise the hit reaches nothing below the coverings.
            boolean flag2 = ((engine = el.animation) == null) || engine.open;
            if (flag2) {
                FrozenTile frame = el.frame;
                if (frame != null) {
                    frame.crush(this.params);
                } else if (el.mark != null) {
                    el.mark.explode();
                } else if (el.overlay != null) {
                    el.overlay.crush(this.params);
                } else if (el.counter != null) {
                    el.counter.refresh();
                } else {
                    flag = true;
                }
            }
        }

        // Runs whenever value is above zero, even if a covering absorbed the hit.
        if (el.value > 0) {
            el.startMatch();
        }
        if (flag) {
            el.showScorePopup(this.params);
        }
    }
}
