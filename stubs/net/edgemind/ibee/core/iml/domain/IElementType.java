// Stand-in for the ibee framework: the type of an element.
package net.edgemind.ibee.core.iml.domain;

import net.edgemind.ibee.core.iml.model.IElement;

public interface IElementType<T extends IElement> {

	public boolean isAbstract();

	public String getName();
}
