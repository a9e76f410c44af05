/*
 * Lazily created singleton that reports the time left until 23:59:59 today as an hh:mm:ss string.
 * It gets there by formatting today's date, appending a fixed time and parsing the result back
 * with a second-precision format.
 */
package app.core;

import com.badlogic.gdx.Preferences;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.lorrolix.match3.core.utils.GameDataStore;

public final class CountdownTimer {
    public static CountdownTimer instance;
    public final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    public final Preferences prefs = GameDataStore.getInstance().settingsPrefs;

    public static synchronized CountdownTimer getInstance() {
        if (instance == null) {
            instance = new CountdownTimer();
        }
        return instance;
    }

    /**
     * 获取今天剩余时间
     * @return 格式化的剩余时间字符串
     */
    public final String getRemainingTimeToday() {
        try {
            Date now = new Date();
            String today = dayFormat.format(now);
            String endOfDay = today + "235959";
            Date endTime = timeFormat.parse(endOfDay);

            long diff = endTime.getTime() - now.getTime();
            return formatDuration(diff);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so callers get an empty string instead.
        return "";
    }

    public static String formatDuration(long milliseconds) {
        // Example: 3,725,000 ms is 3725 s, giving hours 1, minutes 3725/60%60 = 2 and seconds 5,
        // so "01:02:05"; hours are not wrapped, so 25 hours shows as "25:00:00".
        int totalSeconds = (int)(milliseconds / 1000L);
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;

        return (hours < 10 ? "0" + hours : String.valueOf(hours)) + ":" +
               (minutes < 10 ? "0" + minutes : String.valueOf(minutes)) + ":" +
               (seconds < 10 ? "0" + seconds : String.valueOf(seconds));
    }
}
