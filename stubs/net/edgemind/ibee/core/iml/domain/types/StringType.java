// Stand-in for the ibee framework: the string attribute type.
package net.edgemind.ibee.core.iml.domain.types;

public class StringType {

	public static final StringType instance = new StringType();

	public String fromString(String text) {
		return text;
	}

	public String toString(String value) {
		return value;
	}
}
