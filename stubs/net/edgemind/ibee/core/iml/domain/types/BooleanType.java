// Stand-in for the ibee framework: the boolean attribute type.
package net.edgemind.ibee.core.iml.domain.types;

public class BooleanType {

	public static final BooleanType instance = new BooleanType();

	/**
	 * Null unless the text is "true" or "false", in any case.
	 */
	public Boolean fromString(String text) {
		if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
			return Boolean.valueOf(text);
		}
		return null;
	}

	public String toString(Boolean value) {
		return value == null ? null : value.toString();
	}
}
