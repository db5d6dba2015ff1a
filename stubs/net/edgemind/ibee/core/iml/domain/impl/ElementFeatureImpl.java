// Stand-in for the ibee framework: a feature that holds one element. Elements keep their values
// by the feature object itself and nothing reads its schema back, so the stand-in does not keep it.
package net.edgemind.ibee.core.iml.domain.impl;

import net.edgemind.ibee.core.iml.domain.IElementFeature;
import net.edgemind.ibee.core.iml.domain.IElementType;

public class ElementFeatureImpl implements IElementFeature<Object> {

	public ElementFeatureImpl(String name) {
	}

	public void isContainment(boolean containment) {
	}

	public void isAutoCreate(boolean autoCreate) {
	}

	public void addType(IElementType<?> type) {
	}

	public void isRequired(boolean required) {
	}

	public void isKey(boolean key) {
	}
}
