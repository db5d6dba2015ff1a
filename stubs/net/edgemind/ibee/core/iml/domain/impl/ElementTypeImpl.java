// Stand-in for the ibee framework: an element type with its domain and features.
package net.edgemind.ibee.core.iml.domain.impl;

import java.util.ArrayList;
import java.util.List;

import net.edgemind.ibee.core.iml.domain.IAttributeFeature;
import net.edgemind.ibee.core.iml.domain.IDomain;
import net.edgemind.ibee.core.iml.domain.IElementFeature;
import net.edgemind.ibee.core.iml.domain.IElementType;
import net.edgemind.ibee.core.iml.domain.IOrderedListFeature;
import net.edgemind.ibee.core.iml.model.IElement;

public class ElementTypeImpl<T extends IElement> implements IElementType<T> {

	private final String name;
	private String description;
	private IDomain domain;
	private boolean global;
	private final List<IAttributeFeature> attributes = new ArrayList<>();
	private final List<IOrderedListFeature<?>> lists = new ArrayList<>();
	private final List<IElementFeature<?>> elements = new ArrayList<>();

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
		this.description = description;
	}

	public void setDomain(IDomain domain) {
		this.domain = domain;
	}

	public void setGlobal(boolean global) {
		this.global = global;
	}

	public void addAttribute(IAttributeFeature feature) {
		attributes.add(feature);
	}

	public void addList(IOrderedListFeature<?> feature) {
		lists.add(feature);
	}

	public void addElement(IElementFeature<?> feature) {
		elements.add(feature);
	}
}
