/*
 * Builds a room's thumbnail from the roomMinimap layout. It sets the room image from roomCommon
 * plus the room id and reads the room's state from BuildRoomManager. A room counts as finished
 * once its used slots reach the maximum. Otherwise it shows progress as used/max and a status icon
 * chosen from its build queue.
 */
package app.build;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.screens.ComponentBuilder;
import app.util.UiHelper;
import app.util.UiLoader;

import java.util.List;

public final class RoomMinimap extends Group {

    public final String roomId;

    public final ComponentBuilder widgets = new ComponentBuilder();

    public RoomMinimap(String roomId) {
        this.roomId = roomId;
        UiLoader.load(this, "roomMinimap");
        widgets.provider = (Label) this.findActor("progressLabel");
        widgets.sourceProvider = (Image) this.findActor("cover");
        widgets.requestProvider = (Image) this.findActor("current");
        widgets.slotProvider = (Image) this.findActor("roomImg");
        widgets.viewProvider = (Image) this.findActor("statusImg");
        ((Image) widgets.slotProvider).setDrawable(UiHelper.getDrawable("roomCommon/".concat(roomId)));
        BuildRoomManager mgr = BuildRoomManager.getInstance();
        Level rs = mgr.getRoomState(roomId);
        List<BuildState> queue = rs.queue;
        // With 5 of 5 slots used, the room is finished, so the progress label, status icon and
        // cover are all hidden.
        boolean finished = rs.usedSlots >= rs.maxSlots;
        // Status 2 (idle) holds when the queue is null or empty; a non-empty queue starts at 0
        // (building) and becomes 1 as soon as any entry's end time has passed.
        int status = 2;
        if (queue != null && queue.size() > 0) {
            ((Image) widgets.viewProvider).setVisible(true);

            status = 0;
            long sysTime = System.currentTimeMillis();
            for (BuildState entry : queue) {
                // An entry ending exactly now already counts as done.
                if (entry.endTime <= sysTime) {
                    status = 1;
                    break;
                }
            }
        }
        ((Label) widgets.provider).setText(rs.usedSlots + "/" + rs.maxSlots);
        if (finished) {
            ((Label) widgets.provider).setVisible(false);
            ((Image) widgets.viewProvider).setVisible(false);
            ((Image) widgets.sourceProvider).setVisible(false);
        } else {
            ((Label) widgets.provider).setVisible(true);
            ((Image) widgets.viewProvider).setVisible(true);
            ((Image) widgets.sourceProvider).setVisible(true);
            // Idle hides the status icon even though the lines above made it visible.
            switch (status) {
                case 0: // building
                    ((Image) widgets.viewProvider).setDrawable(UiHelper.getDrawable("roomCommon/statusBuilding"));
                    break;
                case 1: // finished
                    ((Image) widgets.viewProvider).setDrawable(UiHelper.getDrawable("roomCommon/statusFinished"));
                    break;
                default: // idle
                    ((Image) widgets.viewProvider).setVisible(false);
                    break;
            }
        }
    }

}
