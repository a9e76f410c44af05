/*
 * Calls onStart on each TargetActor in the panel's targets list, in list order; the unchecked cast
 * expects the list to hold only TargetActor instances.
 */
package game.board;

import java.util.ArrayList;

import game.target.TargetActor;

/** Starts every target actor of the panel. */
public final class TickAllTargetsRunnable implements Runnable {

    public final LevelProgressPanel panel;

    public TickAllTargetsRunnable(LevelProgressPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        for (TargetActor target : (ArrayList<TargetActor>) panel.targets) {
            target.onStart();
        }
    }
}
