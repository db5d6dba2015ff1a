/*
 * Implements a GMF meta node, a name and value pair of optional string attributes. Getters and
 * setters convert through the library's string type, and the raw forms read and write by literal
 * key. The static init, called from the domain's init, attaches both attributes to the shared
 * type.
 */
package net.velvero.gmf.model.impl;

import net.edgemind.ibee.core.context.Context;
import net.edgemind.ibee.core.iml.domain.IDomain;
import net.edgemind.ibee.core.iml.domain.impl.AttributeFeatureImpl;
import net.edgemind.ibee.core.iml.domain.impl.ElementTypeImpl;
import net.edgemind.ibee.core.iml.domain.types.StringType;
import net.edgemind.ibee.core.iml.model.impl.ElementImpl;
import net.velvero.gmf.model.IGmfMeta;

public class GmfMetaImpl extends ElementImpl implements IGmfMeta {

	public static final long serialVersionUID = 1;
	@Override public String getName() {
		return StringType.instance.fromString(super.giGetAttribute(nameFeature));
	}
	@Override public String getName(Context context) {
		return StringType.instance.fromString(super.giGetAttribute(nameFeature, context));
	}
	@Override public String getNameRaw() {
		return super.giGetAttributeRaw("name");
	}
	/**
	 * No default fallback applies here, so an unset value is returned as the string type converts
	 * it.
	 */
	@Override public String getValue() {
		return StringType.instance.fromString(super.giGetAttribute(valueFeature));
	}
	@Override public String getValue(Context context) {
		return StringType.instance.fromString(super.giGetAttribute(valueFeature, context));
	}
	@Override public String getValueRaw() {
		return super.giGetAttributeRaw("value");
	}
	
	public GmfMetaImpl() {
		super(type);
	}

	/**
	 * Both attributes are optional and not keys; neither gets a default value.
	 */
	protected static void init(IDomain domain) {
		((ElementTypeImpl)type).setDescription("");
		((ElementTypeImpl)type).setDomain(domain);
		((ElementTypeImpl)type).setGlobal(false);
		((ElementTypeImpl)type).addAttribute(nameFeature);
		((AttributeFeatureImpl)nameFeature).isRequired(false);
		((AttributeFeatureImpl)nameFeature).isKey(false);
		((ElementTypeImpl)type).addAttribute(valueFeature);
		((AttributeFeatureImpl)valueFeature).isRequired(false);
		((AttributeFeatureImpl)valueFeature).isKey(false);
	}

	@Override public IGmfMeta setName(String value) {
		super.giSetAttribute(nameFeature, StringType.instance.toString(value));
		return this;
	}
	@Override public void setNameRaw(String value) {
		super.giSetAttributeRaw("name", value);
	}
	/**
	 * Returns this so that name and value can be set in one chained call.
	 */
	@Override public IGmfMeta setValue(String value) {
		super.giSetAttribute(valueFeature, StringType.instance.toString(value));
		return this;
	}
	@Override public void setValueRaw(String value) {
		super.giSetAttributeRaw("value", value);
	}
	
}
