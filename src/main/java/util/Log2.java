package util;

import com.badlogic.gdx.Gdx;

/**
 * Game log: writes through Gdx.app under tag, only while enabled (the debug flag turns it on).
 */
public class Log2 {
	public static String tag = "Log2";
	public static boolean enabled = false;

	public static void debug(String msg) {
		if (!enabled || Gdx.app == null) return;
		Gdx.app.debug(tag, msg);
	}

	public static void info(String msg) {
		if (!enabled || Gdx.app == null) return;
		Gdx.app.log(tag, msg);
	}

	public static void error(String msg) {
		if (!enabled || Gdx.app == null) return;
		Gdx.app.error(tag, msg);
	}
}
