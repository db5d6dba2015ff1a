// Stand-in for the ibee framework: makes resources.
package net.edgemind.ibee.core.resource;

public class ResourceFactory {

	private static final ResourceFactory instance = new ResourceFactory();

	public static ResourceFactory getInstance() {
		return instance;
	}

	public IbeeResource createIbeeResource() {
		return new IbeeResource();
	}
}
