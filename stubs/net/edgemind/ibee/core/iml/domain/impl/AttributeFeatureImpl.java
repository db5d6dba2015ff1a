// Stand-in for the ibee framework: an attribute feature with its name and default value.
package net.edgemind.ibee.core.iml.domain.impl;

import net.edgemind.ibee.core.iml.domain.IAttributeFeature;

public class AttributeFeatureImpl implements IAttributeFeature {

	private final String name;
	private String defaultValue;
	private boolean required;
	private boolean key;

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
		this.required = required;
	}

	public void isKey(boolean key) {
		this.key = key;
	}
}
