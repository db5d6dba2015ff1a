/*
 * Implements a GMF element node holding optional name and contained attributes and at most one
 * contained ref child. Typed getters convert stored strings through the library's string and
 * boolean types, and raw accessors read and write each attribute by its literal key. Setters
 * return this for chaining. The static init, run from the domain's init, wires the features of the
 * shared type.
 */
package net.velvero.gmf.model.impl;

import net.edgemind.ibee.core.context.Context;
import net.edgemind.ibee.core.exception.IbeeException;
import net.edgemind.ibee.core.iml.domain.IDomain;
import net.edgemind.ibee.core.iml.domain.impl.AttributeFeatureImpl;
import net.edgemind.ibee.core.iml.domain.impl.ElementFeatureImpl;
import net.edgemind.ibee.core.iml.domain.impl.ElementTypeImpl;
import net.edgemind.ibee.core.iml.domain.types.BooleanType;
import net.edgemind.ibee.core.iml.domain.types.StringType;
import net.edgemind.ibee.core.iml.model.impl.ElementImpl;
import net.edgemind.ibee.core.resource.IbeeResource;
import net.velvero.gmf.model.IGmfElement;
import net.velvero.gmf.model.IGmfRef;

public class GmfElementImpl extends ElementImpl implements IGmfElement {

	public static final long serialVersionUID = 1;
	/**
	 * Refuses to run unless this element already sits in a resource. The new GmfRefImpl then
	 * replaces any ref set before through setRef.
	 */
	@Override public IGmfRef createRef() {
		IbeeResource resource = giGetResource();
		if (resource == null) {
			throw new IbeeException("Cannot create element: Parent element not in a resource");
		}
		IGmfRef ref = new GmfRefImpl();
		setRef(ref);
		return ref;
	}
	/**
	 * When the stored attribute converts to null, the feature's default is used instead. init sets
	 * that default to "true", so an untouched element reports true.
	 */
	@Override public Boolean getContained() {
		Boolean result = BooleanType.instance.fromString(super.giGetAttribute(containedFeature));
		if (result == null) {
			String defValue = IGmfElement.containedFeature.getDefaultValue();
			if (defValue != null) {
				result = BooleanType.instance.fromString(defValue);
			}
		}
		return result;
	}
	/**
	 * Unlike the no-argument form, this variant applies no default fallback of its own.
	 */
	@Override public Boolean getContained(Context context) {
		return BooleanType.instance.fromString(super.giGetAttribute(containedFeature, context));
	}
	@Override public String getContainedRaw() {
		return super.giGetAttributeRaw("contained");
	}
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
	 * Casts whatever the ref feature currently holds; unsetRef stores null there.
	 */
	@Override public IGmfRef getRef() {
		return (IGmfRef)super.giGetElement(IGmfElement.refFeature).getElement();
	}
	
	public GmfElementImpl() {
		super(type);
	}

	/**
	 * Configures the static type shared by all instances. Name and contained are optional, non-key
	 * attributes. Ref is a single containment feature restricted to IGmfRef with auto-creation
	 * off, so a new element gets its ref through createRef or setRef.
	 */
	protected static void init(IDomain domain) {
		((ElementTypeImpl)type).setDescription("");
		((ElementTypeImpl)type).setDomain(domain);
		((ElementTypeImpl)type).setGlobal(false);
		((ElementTypeImpl)type).addAttribute(nameFeature);
		((AttributeFeatureImpl)nameFeature).isRequired(false);
		((AttributeFeatureImpl)nameFeature).isKey(false);
		((ElementTypeImpl)type).addAttribute(containedFeature);
		((AttributeFeatureImpl)containedFeature).setDefaultValue("true");
		((AttributeFeatureImpl)containedFeature).isRequired(false);
		((AttributeFeatureImpl)containedFeature).isKey(false);
		((ElementTypeImpl)type).addElement(refFeature);
		((ElementFeatureImpl)(Object)refFeature).isContainment(true);
		((ElementFeatureImpl)(Object)refFeature).isAutoCreate(false);
		((ElementFeatureImpl)(Object)refFeature).addType(IGmfRef.type);
		((ElementFeatureImpl)(Object)refFeature).isRequired(false);
		((ElementFeatureImpl)(Object)refFeature).isKey(false);
	}

	@Override public IGmfElement setContained(Boolean value) {
		super.giSetAttribute(containedFeature, BooleanType.instance.toString(value));
		return this;
	}
	@Override public void setContainedRaw(String value) {
		super.giSetAttributeRaw("contained", value);
	}
	@Override public IGmfElement setName(String value) {
		super.giSetAttribute(nameFeature, StringType.instance.toString(value));
		return this;
	}
	@Override public void setNameRaw(String value) {
		super.giSetAttributeRaw("name", value);
	}
	@Override public IGmfElement setRef(IGmfRef element) {
		super.giGetElement(IGmfElement.refFeature).setElement(element);
		return this;
	}
	@Override public IGmfElement unsetRef() {
		super.giGetElement(IGmfElement.refFeature).setElement(null);
		return this;
	}
	
}
