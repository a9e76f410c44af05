/*
 * Holds the string attributes of one animation entry, and toString prints them as name='value'
 * pairs, with null shown as 'null'.
 */
package app.entry;

public final class EntryAnimation extends SceneEntry {
    public String animationName;
    public String loop;
    public String flipX;
    public String flipY;

    @Override
    public final String toString() {
        return new StringBuilder("EntryAnimation{animationName='").append(this.animationName).append("', loop='").append(this.loop).append("', flipX='")
                .append(this.flipX).append("', flipY='").append(this.flipY).append("'}").toString();
    }
}
