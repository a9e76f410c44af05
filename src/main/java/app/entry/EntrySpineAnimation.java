package app.entry;

import androidx.appcompat.widget.k0_2;

import app.format.PriceFormat;

/**
 * Scale, loop and flips are held as text, not parsed.
 */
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
        // Each label names the value appended after it. toString prints all seven fields in an
        // order different from their declarations.
        StringBuilder sb = k0_2.l("EntrySpineAnimation [animationName=", this.animationName, ", skinName=", this.skinName, ", currAnimation=");
        k0_2.o(sb, this.currAnimation, ", jsonScale=", this.jsonScale, ", loop=");
        k0_2.o(sb, this.loop, ", flipX=", this.flipX, ", flipY=");
        return PriceFormat.appendAndBuild(sb, this.flipY, "]");
    }
}
