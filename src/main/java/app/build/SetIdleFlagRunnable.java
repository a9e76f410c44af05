/*
 * Re-enables dragging on the group reached through ShowCompleteRunnable and its ExplodeRunnable.
 */
package app.build;

public final class SetIdleFlagRunnable implements Runnable {
    public final ShowCompleteRunnable complete;

    public SetIdleFlagRunnable(ShowCompleteRunnable complete) {
        this.complete = complete;
    }

    @Override
    public void run() {
        complete.explode.group.dragEnabled = true;
    }
}
