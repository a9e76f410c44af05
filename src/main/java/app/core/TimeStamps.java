/*
 * Formats the current time as "yyyy-MM-dd HH:mm:ss" with one shared static formatter, returning an
 * empty string if formatting throws.
 */
package app.core;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeStamps {
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String currentTimestamp() {
        try {
            return timestampFormat.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
