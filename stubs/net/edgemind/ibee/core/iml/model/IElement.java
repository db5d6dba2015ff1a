// Stand-in for the ibee framework: an element of a model.
package net.edgemind.ibee.core.iml.model;

import net.edgemind.ibee.core.resource.IbeeResource;

public interface IElement {

	/**
	 * The resource the element was put into, else the resource of the element that holds it.
	 */
	public IbeeResource giGetResource();

	/**
	 * Takes the element out of the list or element feature that holds it.
	 */
	public void remove();

	/**
	 * The element's id attribute.
	 */
	public String giGetElementId();
}
