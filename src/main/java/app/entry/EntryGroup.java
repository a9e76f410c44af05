/*
 * Holds a group entry's transform string and its child entries, which toString prints together.
 */
package app.entry;

import java.util.ArrayList;

public final class EntryGroup extends SceneEntry {
    public String transform;
    public final ArrayList children = new ArrayList(3);

    public final String toString() {
        return "EntryGroup [transform=" + this.transform + ", children=" + this.children + "]";
    }
}
