// Stand-in for the ibee framework: a list feature that keeps its elements in order.
package net.edgemind.ibee.core.iml.domain.impl;

import net.edgemind.ibee.core.iml.domain.IOrderedListFeature;

public class OrderedListFeatureImpl extends ListFeatureImpl implements IOrderedListFeature<Object> {

	public OrderedListFeatureImpl(String name) {
		super(name);
	}
}
