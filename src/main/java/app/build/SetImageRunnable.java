/*
 * Previews option index of a step by recording it as the group's selected index, then swapping the
 * drawable on the step's image and highlighting it when the step asks for that.
 */
package app.build;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.util.UiHelper;

public final class SetImageRunnable implements Runnable {
    public final BuildRoomGroup room;
    public final CellLink step;
    public final int index;

    public SetImageRunnable(BuildRoomGroup room, CellLink step, int index) {
        this.room = room;
        this.step = step;
        this.index = index;
    }

    @Override
    public void run() {
        // The index is recorded even when no image with this id exists.
        room.selectedIndex = index;
        // Images are named by step id; step.images must have an entry at index.
        Image img = room.findActor("" + step.id);
        if (img != null) {
            // 将对应步骤显示为预览图片
            img.setDrawable(UiHelper.getDrawable(step.images[index]));
            // 如果该步骤需要高亮显示，添加高亮效果
            if (step.highlight) {
                BuildRoomGroup.highlight(img);
            }
        }
    }
}
