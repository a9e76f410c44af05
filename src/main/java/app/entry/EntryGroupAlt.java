/*
 * Same shape as EntryGroup, and its toString also prints the EntryGroup label, so the two look
 * alike in output.
 */
package app.entry;

import java.util.ArrayList;

public final class EntryGroupAlt extends SceneEntry {
    public String transform;
    public final ArrayList children = new ArrayList(3);

    public final String toString() {
        return "EntryGroup [transform=" + this.transform + ", children=" + this.children + "]";
    }
}
