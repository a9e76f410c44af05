/*
 * Saves a dropped role actor's position under its role name through BuildRoomManager, turns room
 * dragging back on, and starts a random idle animation on the actor.
 */
package app.build;

public final class PlaceRoleRunnable implements Runnable {
    public final BuildRoomGroup room;
    public final RoleDefine define;
    public final RoleActor role;

    public PlaceRoleRunnable(BuildRoomGroup room, RoleDefine define, RoleActor role) {
        this.room = room;
        this.define = define;
        this.role = role;
    }

    @Override
    public void run() {
        BuildRoomGroup parent = room;
        RoleDefine data = define;
        RoleActor actor = role;
        String name = data.name;
        // getX and getY give the actor's bottom-left corner in its parent's coordinates.
        float rx = actor.getX();
        float ry = actor.getY();
        BuildRoomManager mgr = BuildRoomManager.getInstance();
        mgr.savePosition(name, rx, ry);
        parent.dragEnabled = true;
        actor.randomIdle();
    }
}
