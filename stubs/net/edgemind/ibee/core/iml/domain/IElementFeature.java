// Stand-in for the ibee framework: a feature that holds one element.
package net.edgemind.ibee.core.iml.domain;

public interface IElementFeature<T> {
}
