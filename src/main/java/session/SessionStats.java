/*
 * Holds counters, a total, a flag and a label for a session, stamped at creation, and renders them
 * as one pipe-separated line.
 */
package session;


import java.text.SimpleDateFormat;
import java.util.Date;

public final class SessionStats {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public int mainCount = 0;
    public int subCount = 0;
    public int extraCount = 0;
    /**
     * Formatted once, when the object is built, with the shared yyyy-MM-dd HH:mm:ss pattern.
     */
    public final String createdAt = dateFormat.format(new Date());
    public int total = 0;
    public boolean enabled = false;
    public String label = "";

    public SessionStats() {
        System.currentTimeMillis();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.mainCount);
        builder.append("|");
        builder.append(this.subCount);
        builder.append("|");
        builder.append(this.extraCount);
        builder.append("|");
        // A null Object appends as the text null, so the fifth field is always null. Counts 2, 1
        // and 0 with other defaults give 2|1|0|, then the timestamp, then |null|0|false| with the
        // empty label last.
        builder.append(this.createdAt).append("|").append((Object) null).append("|");
        return builder.append(this.total).append("|").append(this.enabled).append("|").append(this.label).toString();
    }
}
