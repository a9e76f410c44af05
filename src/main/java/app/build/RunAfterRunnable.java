/*
 * When run, passes the stored action to the room group's runAfterDelay instead of calling it
 * directly.
 */
package app.build;

public final class RunAfterRunnable implements Runnable {
    public final BuildRoomGroup room;
    public final Runnable action;

    public RunAfterRunnable(BuildRoomGroup room, Runnable action) {
        this.room = room;
        this.action = action;
    }

    @Override
    public void run() {
        Runnable a = action;
        room.runAfterDelay(a);
    }
}
