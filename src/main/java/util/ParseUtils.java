package util;

/**
 * String checks and number parsing.
 */
public class ParseUtils {

	/** Integer.parseInt: text that is not a whole number throws NumberFormatException. */
	public static int parseInt(String s) {
		return Integer.parseInt(s);
	}

	/** Like parseInt, but null or unparsable text gives 0. */
	public static int parseIntSafe(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** True for a string that is neither null nor empty. */
	public static boolean isNotEmpty(String s) {
		return s != null && s.length() > 0;
	}
}
