/*
 * Holds only an entry's drawable string, which toString prints.
 */
package app.entry;

public final class EntryLocalizableImage extends SceneEntry {
    public String drawable;

    @Override
    public final String toString() {
        return "EntryLocalizableImage [drawable=" + this.drawable + "]";
    }
}
