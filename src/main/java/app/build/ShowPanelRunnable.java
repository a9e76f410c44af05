/*
 * Ends a build step's UI flow. Input is re-enabled first, the reminder panel is skipped when null,
 * and showAfterBuild runs before dragging is re-enabled and the pending action is cleared.
 */
package app.build;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 重新启用交互，显示提醒面板（如果存在），更新建造步骤的 UI，
 * 重新启用拖拽，并清除待处理状态。
 */
public final class ShowPanelRunnable implements Runnable {
    public final BuildRoomGroup room;
    public final ReminderPanel panel;
    public final CellLink step;

    public ShowPanelRunnable(BuildRoomGroup room, ReminderPanel panel, CellLink step) {
        this.room = room;
        this.panel = panel;
        this.step = step;
    }

    @Override
    public void run() {
        BuildRoomGroup r = room;
        r.setInteractive(true);
        Actor reminder = panel;
        if (reminder != null) {
            reminder.setVisible(true);
        }
        CellLink def = step;
        r.showAfterBuild(def);
        r.dragEnabled = true;
        r.pendingAction = null;
    }
}
