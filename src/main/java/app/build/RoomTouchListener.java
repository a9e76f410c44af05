/*
 * Handles hold-to-build input on one step's image. touchDown starts timing and anchors the drag
 * bar at the touch point. touchUp commits the build through finishPlacement only when the bar's
 * fill ratio shows a completed hold, and resets the bar and drag state in every case.
 */
package app.build;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import app.ui.CoinProgressBar;

/**
 * 按下时记录长按开始时间并定位拖拽栏；抬起时如果栏已填满，
 * 则继续进行真正的构建，然后重置拖拽栏。
 */
public final class RoomTouchListener extends ActorGestureListener {
    public final BuildRoomGroup room;
    public final BuildState entry;
    public final Actor image;

    public RoomTouchListener(BuildRoomGroup room, BuildState entry, Image image) {
        this.room = room;
        this.entry = entry;
        this.image = image;
    }

    @Override
    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
        BuildRoomGroup group = room;
        // Presses are ignored while dragEnabled is false, which ClearFlagRunnable sets and several
        // other runnables set back to true.
        if (!group.dragEnabled) {
            return;
        }
        group.dragging = true;
        group.dragStartTime = System.currentTimeMillis();
        // 用户已激活按钮，因此向视觉添加高亮
        if (entry.info.highlight) {
            BuildRoomGroup.highlight(image);
        }
        // 计算拖拽栏的锚点并将其置于最前
        Vector2 v = image.localToAscendantCoordinates(group, new Vector2(x, y));
        group.dragBar.toFront();
        // The bar's bottom centre sits on the touch point in group coordinates.
        group.dragBar.setPosition(v.x, v.y, Align.bottom);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        BuildRoomGroup room = this.room;
        // A bar at 0.8 does nothing here; at 1.0 or above, input is turned off before
        // finishPlacement runs.
        if (room.dragBar.getFillRatio() >= 1.0F) {
            // 栏已完成，因此继续进行构建
            room.setInteractive(false);
            BuildRoomGroup.finishPlacement(room, entry);
        }
        room.dragging = false;
        room.dragStartTime = 0L;
        // 无论完成/取消，都重置拖拽栏视觉状态
        CoinProgressBar bar = room.dragBar;
        bar.setProgress(0.0F);
        bar.setVisible(false);
    }
}
