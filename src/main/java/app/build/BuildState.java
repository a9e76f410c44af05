/*
 * Holds one build's item data, selected index, slot and end timestamp.
 */
package app.build;

public final class BuildState {
    public CellLink info;
    public int selectedIndex;
    public int slot;
    public long endTime;
}
