package app.build;

/**
 * One build step of a room, as read from buildRooms.xml by BuildRoomManager.loadBuildRooms: where
 * its image sits, the styles it offers and what building, speeding up and restyling cost.
 */
public final class CellLink {
    public int id;
    // The step this one replaces; 0 or less when it replaces none.
    public int upgradeId;
    public float x;
    public float y;
    public float width;
    public float height;
    public int z;
    // One atlas region per style.
    public String[] images;
    public int durationMinutes;
    public int starCost;
    public int speedPrice;
    public int coinCost;
    public int level;
    public String nameKey;
    // Whether a tapped or previewed image bounces.
    public boolean highlight;
    public RoomDefine roomRef;
}
