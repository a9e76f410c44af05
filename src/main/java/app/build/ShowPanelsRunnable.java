/*
 * Resets the room group's side panels, then shows both the left and the right panel.
 */
package app.build;

public final class ShowPanelsRunnable implements Runnable {
    public final BuildRoomGroup room;

    public ShowPanelsRunnable(BuildRoomGroup room) {
        this.room = room;
    }

    @Override
    public void run() {
        BuildRoomGroup r = room;
        r.resetPanels();
        r.leftPanel.show();
        r.rightPanel.show();
    }
}
