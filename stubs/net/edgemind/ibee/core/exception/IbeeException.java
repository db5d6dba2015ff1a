// Stand-in for the ibee framework: its unchecked exception.
package net.edgemind.ibee.core.exception;

public class IbeeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public IbeeException(String message) {
		super(message);
	}

	public IbeeException(Throwable cause) {
		super(cause);
	}
}
