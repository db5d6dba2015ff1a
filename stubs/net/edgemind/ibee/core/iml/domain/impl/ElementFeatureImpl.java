// Stand-in for the ibee framework: a feature that holds one element of the given types.
package net.edgemind.ibee.core.iml.domain.impl;

import java.util.ArrayList;
import java.util.List;

import net.edgemind.ibee.core.iml.domain.IElementFeature;
import net.edgemind.ibee.core.iml.domain.IElementType;

public class ElementFeatureImpl implements IElementFeature<Object> {

	private final String name;
	private boolean containment;
	private boolean autoCreate;
	private boolean required;
	private boolean key;
	private final List<IElementType<?>> types = new ArrayList<>();

	public ElementFeatureImpl(String name) {
		this.name = name;
	}

	public void isContainment(boolean containment) {
		this.containment = containment;
	}

	public void isAutoCreate(boolean autoCreate) {
		this.autoCreate = autoCreate;
	}

	public void addType(IElementType<?> type) {
		types.add(type);
	}

	public void isRequired(boolean required) {
		this.required = required;
	}

	public void isKey(boolean key) {
		this.key = key;
	}
}
