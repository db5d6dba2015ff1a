// Stand-in for the ibee framework: a string-valued feature of an element, stored under its name.
package net.edgemind.ibee.core.iml.domain;

public interface IAttributeFeature {

	public String getName();

	public String getDefaultValue();
}
