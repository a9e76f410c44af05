/*
 * Shows a build step's saved option on its image, then re-enables the room and clears its pending
 * action.
 */
package app.build;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.util.UiHelper;

public final class ApplyImageRunnable implements Runnable {
    public final BuildRoomGroup room;
    public final BuildState entry;

    public ApplyImageRunnable(BuildRoomGroup room, BuildState entry) {
        this.room = room;
        this.entry = entry;
    }

    @Override
    public void run() {
        BuildRoomGroup group = room;
        BuildState tp = entry;
        // Images are named by slot number, so a missing image skips only the drawable update.
        String id = tp.slot + "";
        Image img = group.findActor(id);
        if (img != null) {
            img.setDrawable(UiHelper.getDrawable(tp.info.images[tp.selectedIndex]));
        }
        group.setInteractive(true);
        group.pendingAction = null;
    }
}
