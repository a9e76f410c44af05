package app.entry;

import androidx.appcompat.widget.k0_2;

/**
 * Every field is held as text; loop and the flips are not parsed here.
 */
public final class EntryAnimation extends SceneEntry {
    public String animationName;
    public String loop;
    public String flipX;
    public String flipY;

    @Override
    public final String toString() {
        return k0_2.l("EntryAnimation{animationName='", this.animationName, "', loop='", this.loop, "', flipX='")
                .append(this.flipX).append("', flipY='").append(this.flipY).append("'}").toString();
    }
}
