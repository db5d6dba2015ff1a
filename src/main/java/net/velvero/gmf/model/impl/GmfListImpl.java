/*
 * Implements a GMF list node with optional name and contained attributes and an ordered, contained
 * list of ref children. Add, remove and clear all go through the list obtained for refFeature, and
 * createRef builds a new GmfRefImpl and adds it at a position. The typed attribute accessors
 * mirror those of the single-ref element. The static init, run by the domain's init, declares
 * these features on the shared type.
 */
package net.velvero.gmf.model.impl;

import java.util.List;

import net.edgemind.ibee.core.context.Context;
import net.edgemind.ibee.core.exception.IbeeException;
import net.edgemind.ibee.core.iml.domain.IDomain;
import net.edgemind.ibee.core.iml.domain.impl.AttributeFeatureImpl;
import net.edgemind.ibee.core.iml.domain.impl.ElementTypeImpl;
import net.edgemind.ibee.core.iml.domain.impl.ListFeatureImpl;
import net.edgemind.ibee.core.iml.domain.types.BooleanType;
import net.edgemind.ibee.core.iml.domain.types.StringType;
import net.edgemind.ibee.core.iml.model.impl.ElementImpl;
import net.edgemind.ibee.core.resource.IbeeResource;
import net.velvero.gmf.model.IGmfList;
import net.velvero.gmf.model.IGmfRef;

public class GmfListImpl extends ElementImpl implements IGmfList {

	public static final long serialVersionUID = 1;
	/**
	 * Delegates with index -1, the same value createRef() passes on. The library's list decides
	 * where that index places the element.
	 */
	@Override public GmfListImpl addRef(IGmfRef element) {
		return addRef(element, -1);
	}
	@Override public GmfListImpl addRef(IGmfRef element, int index) {
		super.giGetList(refFeature).addElement(element, index);
		return this;
	}
	@Override public void clearRef() {
		super.giGetList(refFeature).clearElements();
	}
	/**
	 * The resource check happens before the ref is built, so a list outside a resource gets no new
	 * child and the exception propagates.
	 */
	@Override public IGmfRef createRef(int index) {
		IbeeResource resource = giGetResource();
		if (resource == null) {
			throw new IbeeException("Cannot create child list element: Element not in a resource");
		}
		IGmfRef ref = new GmfRefImpl();
		addRef(ref, index);
		return ref;
	}
	@Override public IGmfRef createRef() {
		return createRef(-1);
	}
	/**
	 * Falls back to the feature default when the stored value converts to null. init sets that
	 * default to "true".
	 */
	@Override public Boolean getContained() {
		Boolean result = BooleanType.instance.fromString(super.giGetAttribute(containedFeature));
		if (result == null) {
			String defValue = IGmfList.containedFeature.getDefaultValue();
			if (defValue != null) {
				result = BooleanType.instance.fromString(defValue);
			}
		}
		return result;
	}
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
	@Override public List<IGmfRef> getRef() {
		return super.giGetList(IGmfList.refFeature);
	}
	
	public GmfListImpl() {
		super(type);
	}

	/**
	 * The ref list is a containment, ordered, non-global feature restricted to IGmfRef. Name and
	 * contained are optional non-key attributes, with contained defaulting to "true".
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
		((ElementTypeImpl)type).addList(refFeature);
		((ListFeatureImpl)(Object)refFeature).isContainment(true);
		((ListFeatureImpl)(Object)refFeature).isGlobal(false);
		((ListFeatureImpl)(Object)refFeature).isOrdered(true);
		((ListFeatureImpl)(Object)refFeature).addType(IGmfRef.type);
		((ListFeatureImpl)(Object)refFeature).isRequired(false);
		((ListFeatureImpl)(Object)refFeature).isKey(false);
	}

	/**
	 * Removal goes through the same feature list as addRef and clearRef.
	 */
	@Override public void removeRef(IGmfRef element) {
		super.giGetList(refFeature).removeElement(element);
	}
	/**
	 * Chainable like the other typed setters, while setContainedRaw stores the string as given
	 * with no boolean conversion.
	 */
	@Override public IGmfList setContained(Boolean value) {
		super.giSetAttribute(containedFeature, BooleanType.instance.toString(value));
		return this;
	}
	@Override public void setContainedRaw(String value) {
		super.giSetAttributeRaw("contained", value);
	}
	@Override public IGmfList setName(String value) {
		super.giSetAttribute(nameFeature, StringType.instance.toString(value));
		return this;
	}
	@Override public void setNameRaw(String value) {
		super.giSetAttributeRaw("name", value);
	}
	
}
