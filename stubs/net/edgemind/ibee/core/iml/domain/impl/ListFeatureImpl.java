// Stand-in for the ibee framework: a feature that holds a list of elements of the given types.
package net.edgemind.ibee.core.iml.domain.impl;

import java.util.ArrayList;
import java.util.List;

import net.edgemind.ibee.core.iml.domain.IElementType;

public class ListFeatureImpl {

	private final String name;
	private boolean containment;
	private boolean global;
	private boolean ordered;
	private boolean required;
	private boolean key;
	private final List<IElementType<?>> types = new ArrayList<>();

	public ListFeatureImpl(String name) {
		this.name = name;
	}

	public void isContainment(boolean containment) {
		this.containment = containment;
	}

	public void isGlobal(boolean global) {
		this.global = global;
	}

	public void isOrdered(boolean ordered) {
		this.ordered = ordered;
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
