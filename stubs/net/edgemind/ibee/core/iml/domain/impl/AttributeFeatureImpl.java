// Stand-in for the ibee framework: an attribute feature. Of its schema only the name and the
// default value are read back, so the stand-in keeps only those.
package net.edgemind.ibee.core.iml.domain.impl;

import net.edgemind.ibee.core.iml.domain.IAttributeFeature;

public class AttributeFeatureImpl implements IAttributeFeature {

	private final String name;
	private String defaultValue;

	/**
	 * The type is StringType, LongType or BooleanType; the values are converted by the callers.
	 */
	public AttributeFeatureImpl(String name, Object type) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public void isRequired(boolean required) {
	}

	public void isKey(boolean key) {
	}
}
