// Stand-in for the ibee framework: a domain creates the elements of its types.
package net.edgemind.ibee.core.iml.domain;

import net.edgemind.ibee.core.iml.model.IElement;

public interface IDomain {

	public <T extends IElement> T create(IElementType<T> type);
}
