/*
 * Holds a particle entry's name and scale strings. getScale and setScale override SceneEntry by
 * reading and writing scale directly, so toString shows any value they set.
 */
package app.entry;

public final class EntryParticle extends SceneEntry {
    public String particleName;
    public String scale;

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("EntryParticle [particleName=");
        sb.append(this.particleName);
        sb.append(", scale=");
        sb.append(this.scale);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public final String getScale() {
        return this.scale;
    }

    @Override
    public final void setScale(String str) {
        this.scale = str;
    }
}
