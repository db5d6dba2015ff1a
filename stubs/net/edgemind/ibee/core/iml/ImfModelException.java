// Stand-in for the ibee framework: thrown for a model that breaks the domain's rules.
package net.edgemind.ibee.core.iml;

public class ImfModelException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ImfModelException(String message) {
		super(message);
	}
}
