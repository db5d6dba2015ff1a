// Stand-in for the ibee framework: thrown when a resource cannot be read or written.
package net.edgemind.ibee.core.resource;

public class ResourceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ResourceException(Throwable cause) {
		super(cause);
	}
}
