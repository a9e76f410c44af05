/*
 * Turns off a room group's dragEnabled flag, which makes RoomTouchListener ignore new presses.
 */
package app.build;

public final class ClearFlagRunnable implements Runnable {
    public final BuildRoomGroup room;

    public ClearFlagRunnable(BuildRoomGroup room) {
        this.room = room;
    }

    @Override
    public void run() {
        room.dragEnabled = false;
    }
}
