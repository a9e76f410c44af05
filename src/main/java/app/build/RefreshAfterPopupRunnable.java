/*
 * Used as the coin dialog's close callback: it resets and shows both side panels, then calls
 * finishPlacement for the same entry.
 */
package app.build;

public final class RefreshAfterPopupRunnable implements Runnable {
    public final BuildRoomGroup room;
    public final BuildState entry;

    public RefreshAfterPopupRunnable(BuildRoomGroup room, BuildState entry) {
        this.room = room;
        this.entry = entry;
    }

    @Override
    public void run() {
        BuildRoomGroup g = room;
        g.resetPanels();
        g.leftPanel.show();  // 左面板显示
        g.rightPanel.show(); // 右面板显示
        BuildRoomGroup.finishPlacement(g, entry);
    }
}
