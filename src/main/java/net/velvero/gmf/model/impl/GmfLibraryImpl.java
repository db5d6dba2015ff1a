/*
 * Implements a GMF library node carrying two optional string attributes, a name and a url. Typed
 * getters and setters pass values through the library's string type, and the raw forms use the
 * literal attribute keys. The static init, called from the domain's init, attaches both attributes
 * to the shared type.
 */
package net.velvero.gmf.model.impl;

import net.edgemind.ibee.core.context.Context;
import net.edgemind.ibee.core.iml.domain.IDomain;
import net.edgemind.ibee.core.iml.domain.impl.AttributeFeatureImpl;
import net.edgemind.ibee.core.iml.domain.impl.ElementTypeImpl;
import net.edgemind.ibee.core.iml.domain.types.StringType;
import net.edgemind.ibee.core.iml.model.impl.ElementImpl;
import net.velvero.gmf.model.IGmfLibrary;

public class GmfLibraryImpl extends ElementImpl implements IGmfLibrary {

	public static final long serialVersionUID = 1;
	/**
	 * Returns the converted attribute; an unset value is not replaced by any default here.
	 */
	@Override public String getName() {
		return StringType.instance.fromString(super.giGetAttribute(nameFeature));
	}
	@Override public String getName(Context context) {
		return StringType.instance.fromString(super.giGetAttribute(nameFeature, context));
	}
	@Override public String getNameRaw() {
		return super.giGetAttributeRaw("name");
	}
	@Override public String getUrl() {
		return StringType.instance.fromString(super.giGetAttribute(urlFeature));
	}
	@Override public String getUrl(Context context) {
		return StringType.instance.fromString(super.giGetAttribute(urlFeature, context));
	}
	@Override public String getUrlRaw() {
		return super.giGetAttributeRaw("url");
	}
	
	public GmfLibraryImpl() {
		super(type);
	}

	/**
	 * Neither attribute is required nor a key, and unlike the element and list types no default
	 * value is set.
	 */
	protected static void init(IDomain domain) {
		((ElementTypeImpl)type).setDescription("");
		((ElementTypeImpl)type).setDomain(domain);
		((ElementTypeImpl)type).setGlobal(false);
		((ElementTypeImpl)type).addAttribute(nameFeature);
		((AttributeFeatureImpl)nameFeature).isRequired(false);
		((AttributeFeatureImpl)nameFeature).isKey(false);
		((ElementTypeImpl)type).addAttribute(urlFeature);
		((AttributeFeatureImpl)urlFeature).isRequired(false);
		((AttributeFeatureImpl)urlFeature).isKey(false);
	}

	@Override public IGmfLibrary setName(String value) {
		super.giSetAttribute(nameFeature, StringType.instance.toString(value));
		return this;
	}
	@Override public void setNameRaw(String value) {
		super.giSetAttributeRaw("name", value);
	}
	/**
	 * Typed setters return this for chaining, while the raw setter returns nothing and skips
	 * string conversion.
	 */
	@Override public IGmfLibrary setUrl(String value) {
		super.giSetAttribute(urlFeature, StringType.instance.toString(value));
		return this;
	}
	@Override public void setUrlRaw(String value) {
		super.giSetAttributeRaw("url", value);
	}
	
}
