// Stand-in for the ibee framework: a feature that holds an ordered list of elements.
package net.edgemind.ibee.core.iml.domain;

public interface IOrderedListFeature<T> {
}
