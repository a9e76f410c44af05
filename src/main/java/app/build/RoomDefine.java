/*
 * Configuration for one room: its name, number, floor, build step definitions and role
 * definitions.
 */
package app.build;

import java.util.List;

public final class RoomDefine {
    public String roomName;
    public String roomNumber;
    public int floor;
    public List<CellLink> stepDefines;
    public List<RoleDefine> roleDefines;

    @Override
    public String toString() {
        // The text always reports type as null and labels itself BuildRoomDefine.
        return "BuildRoomDefine{" +
                "roomName='" + roomName + '\'' +
                ", stepDefines=" + stepDefines +
                ", roleDefines=" + roleDefines +
                ", type='null'" +
                ", floor=" + floor +
                ", roomNumber='" + roomNumber + '\'' +
                '}';
    }
}
