package app.entry;

import androidx.appcompat.widget.k0_2;

import app.format.PriceFormat;

/**
 * All fields are plain strings, so sizes, colours and flags stay unparsed here.
 */
public final class EntryFntLabel extends SceneEntry {
    public String bold;
    public String color;
    public String font;
    public String fontScaleX;
    public String fontScaleY;
    public String labelAlign;
    public String lineAlign;
    public String shadowColor;
    public String shadowOffsetX;
    public String shadowOffsetY;
    public String shadowOption;
    public String strokeColor;
    public String strokeWidth;
    public String text;
    public String wrap;

    @Override
    public final String toString() {
        // Each value is followed by the label of the next one, so values and labels must stay in
        // this alternating order. The printed order differs from the declaration order.
        StringBuilder sb = k0_2.l("EntryFntLabel{font='", this.font, "', text='", this.text, "', color='");
        k0_2.o(sb, this.color, "', fontScaleX='", this.fontScaleX, "', fontScaleY='");
        k0_2.o(sb, this.fontScaleY, "', bold='", this.bold, "', shadowColor='");
        k0_2.o(sb, this.shadowColor, "', shadowOffsetX='", this.shadowOffsetX, "', shadowOffsetY='");
        k0_2.o(sb, this.shadowOffsetY, "', shadowOption='", this.shadowOption, "', strokeColor='");
        k0_2.o(sb, this.strokeColor, "', strokeWidth='", this.strokeWidth, "', wrap='");
        k0_2.o(sb, this.wrap, "', labelAlign='", this.labelAlign, "', lineAlign='");
        return PriceFormat.appendAndBuild(sb, this.lineAlign, "'}");
    }
}
