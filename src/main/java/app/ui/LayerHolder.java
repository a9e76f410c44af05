package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

/**
 * Actor references of the room picker layout (select_room_dialog.xml, type 3). The back button is
 * the dialog's "close" button.
 */
public final class LayerHolder {
    public final int type;
    public Object tabGroup;
    public Object contentGroup;
    public Object bottomGroup;
    public Object backButton;

    public LayerHolder(int type) {
        this.type = type;
    }

    public void bindActors(Group group) {
        this.tabGroup = (Group) group.findActor("tabGroup");
        this.contentGroup = (Group) group.findActor("contentGroup");
        this.bottomGroup = (Group) group.findActor("bottomGroup");
        this.backButton = (ImageButton) group.findActor("close");
    }
}
