package app.entry;

import app.format.PriceFormat;

/**
 * Unlike EntryImage, this carries only a drawable and no colour or flips.
 */
public final class EntryLocalizableImage extends SceneEntry {
    public String drawable;

    @Override
    public final String toString() {
        return PriceFormat.concat("EntryLocalizableImage [drawable=", this.drawable, "]");
    }
}
