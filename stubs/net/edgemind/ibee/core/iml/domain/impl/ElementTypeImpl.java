// Stand-in for the ibee framework: an element type. Of its schema only the name is read back, so
// the stand-in keeps only that.
package net.edgemind.ibee.core.iml.domain.impl;

import net.edgemind.ibee.core.iml.domain.IAttributeFeature;
import net.edgemind.ibee.core.iml.domain.IDomain;
import net.edgemind.ibee.core.iml.domain.IElementFeature;
import net.edgemind.ibee.core.iml.domain.IElementType;
import net.edgemind.ibee.core.iml.domain.IOrderedListFeature;
import net.edgemind.ibee.core.iml.model.IElement;

public class ElementTypeImpl<T extends IElement> implements IElementType<T> {

	private final String name;

	private ElementTypeImpl(String name) {
		this.name = name;
	}

	public static <T extends IElement> IElementType<T> create(String name) {
		return new ElementTypeImpl<T>(name);
	}

	/**
	 * The stand-in makes no abstract types.
	 */
	@Override
	public boolean isAbstract() {
		return false;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setDescription(String description) {
	}

	public void setDomain(IDomain domain) {
	}

	public void setGlobal(boolean global) {
	}

	public void addAttribute(IAttributeFeature feature) {
	}

	public void addList(IOrderedListFeature<?> feature) {
	}

	public void addElement(IElementFeature<?> feature) {
	}
}
