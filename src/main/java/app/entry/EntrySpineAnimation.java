/*
 * Holds this entry kind's animation, skin, current-animation, scale, loop and flip strings.
 * toString prints every field in a fixed order, showing unset values as null.
 */
package app.entry;

public final class EntrySpineAnimation extends SceneEntry {
    public String animationName;
    public String currAnimation;
    public String flipX;
    public String flipY;
    public String jsonScale;
    public String loop;
    public String skinName;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("EntrySpineAnimation [animationName=").append(this.animationName).append(", skinName=").append(this.skinName).append(", currAnimation=");
        sb.append(this.currAnimation).append(", jsonScale=").append(this.jsonScale).append(", loop=");
        sb.append(this.loop).append(", flipX=").append(this.flipX).append(", flipY=");
        return sb.append(this.flipY).append("]").toString();
    }
}
