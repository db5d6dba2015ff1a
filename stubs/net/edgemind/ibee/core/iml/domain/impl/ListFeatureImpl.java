// Stand-in for the ibee framework: a feature that holds a list of elements. Elements keep their
// lists by the feature object itself and nothing reads its schema back, so the stand-in does not
// keep it.
package net.edgemind.ibee.core.iml.domain.impl;

import net.edgemind.ibee.core.iml.domain.IElementType;

public class ListFeatureImpl {

	public ListFeatureImpl(String name) {
	}

	public void isContainment(boolean containment) {
	}

	public void isGlobal(boolean global) {
	}

	public void isOrdered(boolean ordered) {
	}

	public void addType(IElementType<?> type) {
	}

	public void isRequired(boolean required) {
	}

	public void isKey(boolean key) {
	}
}
