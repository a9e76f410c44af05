/*
 * Thin static wrappers over libGDX Preferences that hold no state of their own; each put writes
 * the value and flushes to storage only when its flag is true.
 */
package app.util;

import com.badlogic.gdx.Preferences;

/**
 * Reads and writes one preference; a put flushes when asked to.
 */
public class PrefsHelper {

	public static int getInt(Preferences prefs, String key) {
		// An absent key reads as 0, so a stored 0 and a missing key look the same.
		return prefs.getInteger(key, 0);
	}

	public static void putInt(Preferences prefs, String key, int value, boolean flush) {
		prefs.putInteger(key, value);
		// With flush false, the value stays in memory until a later flush of the same preferences.
		if (flush) prefs.flush();
	}

	public static long getLong(Preferences prefs, String key) {
		return prefs.getLong(key, 0L);
	}

	public static void putLong(Preferences prefs, String key, long value, boolean flush) {
		prefs.putLong(key, value);
		if (flush) prefs.flush();
	}

	public static String getString(Preferences prefs, String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public static void putString(Preferences prefs, String key, String value, boolean flush) {
		prefs.putString(key, value);
		if (flush) prefs.flush();
	}

	public static boolean getBoolean(Preferences prefs, String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public static void putBoolean(Preferences prefs, String key, boolean value, boolean flush) {
		prefs.putBoolean(key, value);
		if (flush) prefs.flush();
	}
}
