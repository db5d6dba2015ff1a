// Stand-in for the ibee framework: the long attribute type.
package net.edgemind.ibee.core.iml.domain.types;

import net.edgemind.ibee.util.string.StringUtil;

public class LongType {

	public static final LongType instance = new LongType();

	/**
	 * Null for missing or unparsable text.
	 */
	public Long fromString(String text) {
		return StringUtil.toLong(text, null);
	}

	public String toString(Long value) {
		return value == null ? null : value.toString();
	}
}
