/*
 * Runs after the fireworks: refreshes the room group, then passes a SetIdleFlagRunnable to
 * runAfterDelay so dragging is turned back on.
 */
package app.build;

public final class ShowCompleteRunnable implements Runnable {
    public final ExplodeRunnable explode;

    public ShowCompleteRunnable(ExplodeRunnable explode) {
        this.explode = explode;
    }

    @Override
    public void run() {
        BuildRoomGroup bg = explode.group;
        bg.refresh();
        Runnable leave = new SetIdleFlagRunnable(this);
        explode.group.runAfterDelay(leave);
    }
}
