package kotlin.jvm.internal;

/**
 * The project's globals: plain values only (Robolectric loads kotlin.* outside its sandbox, so
 * nothing here may touch libGDX or Android classes).
 */
public class f_2 {
	/** App name, also the prefix of the preference files. */
	public static String n = "FruitSplashMania";
	/** Debug flag. */
	public static boolean l = false;
	/** Stage width and height, set by VGame. */
	public static float b = 720;
	public static float c = 1280;
	/** Top and bottom safe-area insets in stage units, set by VGame. */
	public static float j = 0;
	public static float k = 0;
}
