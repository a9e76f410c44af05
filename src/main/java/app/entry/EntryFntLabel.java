/*
 * Holds a label entry's text, font, colour, scale, bold, shadow, stroke, wrap and alignment
 * attributes as unparsed strings, which toString prints in one fixed order.
 */
package app.entry;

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
        // The output order (font, text, color, scales, bold, shadow, stroke, wrap, then the two
        // aligns) differs from the field declaration order. A null field prints as 'null' inside
        // the quotes.
        StringBuilder sb = new StringBuilder("EntryFntLabel{font='").append(this.font).append("', text='").append(this.text).append("', color='");
        sb.append(this.color).append("', fontScaleX='").append(this.fontScaleX).append("', fontScaleY='");
        sb.append(this.fontScaleY).append("', bold='").append(this.bold).append("', shadowColor='");
        sb.append(this.shadowColor).append("', shadowOffsetX='").append(this.shadowOffsetX).append("', shadowOffsetY='");
        sb.append(this.shadowOffsetY).append("', shadowOption='").append(this.shadowOption).append("', strokeColor='");
        sb.append(this.strokeColor).append("', strokeWidth='").append(this.strokeWidth).append("', wrap='");
        sb.append(this.wrap).append("', labelAlign='").append(this.labelAlign).append("', lineAlign='");
        return sb.append(this.lineAlign).append("'}").toString();
    }
}
