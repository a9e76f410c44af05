/*
 * Plain data for one building level: slot counts, build lists, room view and stages.
 */
package app.build;

import java.util.List;

public final class Level {
    public int maxSlots;
    public int level;
    public int usedSlots;

    public List<BuildState> buildings;
    public List<BuildState> queue;
    public RoomDefine view;
    public List<CellLink> stages;
}
