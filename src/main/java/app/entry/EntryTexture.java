/*
 * Holds a texture entry's attributes as strings. toString prints only drawable, color and the two
 * flips, leaving the five extra fields out.
 */
package app.entry;

public final class EntryTexture extends SceneEntry {
    public String color;
    public String drawable;
    public String extra1;
    public String extra2;
    public String extra3;
    public String extra4;
    public String extra5;
    public String flipX;
    public String flipY;

    @Override
    public final String toString() {
        return new StringBuilder("EntryTexture [drawable=").append(this.drawable).append(", color=").append(this.color).append(", flipX=")
                .append(this.flipX).append(", flipY=").append(this.flipY).append("]").toString();
    }
}
