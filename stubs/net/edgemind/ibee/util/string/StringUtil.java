// Stand-in for the ibee framework: string helpers.
package net.edgemind.ibee.util.string;

public class StringUtil {

	/**
	 * The number in text, or def for null, empty or unparsable text.
	 */
	public static Long toLong(String text, Long def) {
		if (text == null) {
			return def;
		}
		try {
			return Long.valueOf(text.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
