/*
 * Implements the GMF model element on top of the generic ElementImpl storage. Every accessor
 * delegates to the superclass's per-feature lists, single-element slot or attributes, keyed by the
 * static feature objects declared on IGmfModel. The static init method registers those features on
 * IGmfModel.type, with their containment, ordering and allowed child types. Each create method
 * builds a fresh child, attaches it through the matching add or set method and returns it, but
 * refuses when this model has no resource. Add and set methods return this, so calls can be
 * chained.
 */
package net.velvero.gmf.model.impl;

import java.util.List;

import net.edgemind.ibee.core.context.Context;
import net.edgemind.ibee.core.exception.IbeeException;
import net.edgemind.ibee.core.iml.domain.IDomain;
import net.edgemind.ibee.core.iml.domain.impl.AttributeFeatureImpl;
import net.edgemind.ibee.core.iml.domain.impl.ElementFeatureImpl;
import net.edgemind.ibee.core.iml.domain.impl.ElementTypeImpl;
import net.edgemind.ibee.core.iml.domain.impl.ListFeatureImpl;
import net.edgemind.ibee.core.iml.domain.types.StringType;
import net.edgemind.ibee.core.iml.model.impl.ElementImpl;
import net.edgemind.ibee.core.resource.IbeeResource;
import net.velvero.gmf.model.IGmfComponent;
import net.velvero.gmf.model.IGmfLibrary;
import net.velvero.gmf.model.IGmfMeta;
import net.velvero.gmf.model.IGmfModel;
import net.velvero.gmf.model.IGmfRef;

public class GmfModelImpl extends ElementImpl implements IGmfModel {
	public static final long	serialVersionUID	= 1L;

	@Override
	public GmfModelImpl addComponent(IGmfComponent element) {
		// Delegates with index -1, the same position value the no-argument create methods pass, so
		// both paths reach the list's addElement identically.
		return addComponent(element, -1);
	}

	@Override
	public GmfModelImpl addComponent(IGmfComponent element, int index) {
		// Goes through the same giGetList lookup on componentsFeature that getComponents,
		// clearComponents and removeComponent use, so all of them act on one feature's list.
		super.giGetList(IGmfModel.componentsFeature).addElement(element, index);
		return this;
	}

	@Override
	public GmfModelImpl addLibrary(IGmfLibrary element) {
		return addLibrary(element, -1);
	}

	@Override
	public GmfModelImpl addLibrary(IGmfLibrary element, int index) {
		super.giGetList(IGmfModel.libraryFeature).addElement(element, index);
		return this;
	}

	@Override
	public GmfModelImpl addMeta(IGmfMeta element) {
		return addMeta(element, -1);
	}

	@Override
	public GmfModelImpl addMeta(IGmfMeta element, int index) {
		super.giGetList(IGmfModel.metaFeature).addElement(element, index);
		return this;
	}

	@Override
	public void clearComponents() {
		super.giGetList(IGmfModel.componentsFeature).clearElements();
	}

	@Override
	public void clearLibrary() {
		super.giGetList(IGmfModel.libraryFeature).clearElements();
	}

	@Override
	public void clearMeta() {
		super.giGetList(IGmfModel.metaFeature).clearElements();
	}

	@Override
	public IGmfComponent createComponent(int index) {
		// The resource is only checked, never used: a detached model gets an IbeeException and no
		// component is created or attached.
		IbeeResource resource = this.giGetResource();
		if (resource == null) {
			throw new IbeeException("Cannot create child list element: Element not in a resource");
		}
		IGmfComponent component = new GmfComponentImpl();
		// Attaching through addComponent means createComponent(-1) and addComponent(new
		// GmfComponentImpl()) end in the same addElement call.
		this.addComponent(component, index);
		return component;
	}

	@Override
	public IGmfComponent createComponent() {
		return this.createComponent(-1);
	}

	@Override
	public IGmfLibrary createLibrary(int index) {
		IbeeResource resource = this.giGetResource();
		if (resource == null) {
			throw new IbeeException("Cannot create child list element: Element not in a resource");
		}
		IGmfLibrary library = new GmfLibraryImpl();
		this.addLibrary(library, index);
		return library;
	}

	@Override
	public IGmfLibrary createLibrary() {
		return this.createLibrary(-1);
	}

	@Override
	public IGmfMeta createMeta(int index) {
		IbeeResource resource = this.giGetResource();
		if (resource == null) {
			throw new IbeeException("Cannot create child list element: Element not in a resource");
		}
		IGmfMeta meta = new GmfMetaImpl();
		this.addMeta(meta, index);
		return meta;
	}

	@Override
	public IGmfMeta createMeta() {
		return this.createMeta(-1);
	}

	/**
	 * Unlike the list creators, this fills the single root slot through setRoot, replacing
	 * whatever ref was there before.
	 */
	@Override
	public IGmfRef createRoot() {
		// The error text differs from the list creators, but the rule is the same: no root is
		// created for a model outside a resource.
		IbeeResource resource = this.giGetResource();
		if (resource == null) {
			throw new IbeeException("Cannot create element: Parent element not in a resource");
		}
		IGmfRef root = new GmfRefImpl();
		this.setRoot(root);
		return root;
	}

	@Override
	public List<IGmfComponent> getComponents() {
		return super.giGetList(IGmfModel.componentsFeature);
	}

	@Override
	public List<IGmfLibrary> getLibrary() {
		return super.giGetList(IGmfModel.libraryFeature);
	}

	@Override
	public List<IGmfMeta> getMeta() {
		return super.giGetList(IGmfModel.metaFeature);
	}

	@Override
	public IGmfRef getRoot() {
		// Reads the single element slot of rootFeature and casts it to IGmfRef; unsetRoot writes
		// null into this same slot.
		return (IGmfRef) super.giGetElement(IGmfModel.rootFeature).getElement();
	}

	@Override
	public String getVersion() {
		// Converts the stored attribute string through StringType; getVersionRaw instead reads by
		// the literal name "version", bypassing both the feature object and this conversion.
		return StringType.instance.fromString(super.giGetAttribute(IGmfModel.versionFeature));
	}

	@Override
	public String getVersion(Context context) {
		// Same conversion as getVersion, but the attribute is looked up with the given context
		// passed to giGetAttribute.
		return StringType.instance.fromString(super.giGetAttribute(IGmfModel.versionFeature, context));
	}

	@Override
	public String getVersionRaw() {
		return super.giGetAttributeRaw("version");
	}

	/**
	 * Binds every instance to IGmfModel.type, the type that init describes.
	 */
	public GmfModelImpl() {
		super(IGmfModel.type);
	}

	/**
	 * Describes IGmfModel.type for the given domain: one optional, non-key version attribute; an
	 * optional root slot that contains a single IGmfRef and is not auto-created; and three
	 * ordered, contained, non-global, optional lists accepting components, meta and library
	 * entries, each restricted to its own type.
	 */
	protected static void init(IDomain domain) {
		((ElementTypeImpl) IGmfModel.type).setDescription("");
		((ElementTypeImpl) IGmfModel.type).setDomain(domain);
		((ElementTypeImpl) IGmfModel.type).setGlobal(false);
		((ElementTypeImpl) IGmfModel.type).addAttribute(IGmfModel.versionFeature);
		((AttributeFeatureImpl) IGmfModel.versionFeature).isRequired(false);
		((AttributeFeatureImpl) IGmfModel.versionFeature).isKey(false);
		((ElementTypeImpl) IGmfModel.type).addElement(IGmfModel.rootFeature);
		((ElementFeatureImpl) (Object) IGmfModel.rootFeature).isContainment(true);
		((ElementFeatureImpl) (Object) IGmfModel.rootFeature).isAutoCreate(false);
		((ElementFeatureImpl) (Object) IGmfModel.rootFeature).addType(IGmfRef.type);
		((ElementFeatureImpl) (Object) IGmfModel.rootFeature).isRequired(false);
		((ElementFeatureImpl) (Object) IGmfModel.rootFeature).isKey(false);
		((ElementTypeImpl) IGmfModel.type).addList(IGmfModel.componentsFeature);
		((ListFeatureImpl) (Object) IGmfModel.componentsFeature).isContainment(true);
		((ListFeatureImpl) (Object) IGmfModel.componentsFeature).isGlobal(false);
		((ListFeatureImpl) (Object) IGmfModel.componentsFeature).isOrdered(true);
		((ListFeatureImpl) (Object) IGmfModel.componentsFeature).addType(IGmfComponent.type);
		((ListFeatureImpl) (Object) IGmfModel.componentsFeature).isRequired(false);
		((ListFeatureImpl) (Object) IGmfModel.componentsFeature).isKey(false);
		((ElementTypeImpl) IGmfModel.type).addList(IGmfModel.metaFeature);
		((ListFeatureImpl) (Object) IGmfModel.metaFeature).isContainment(true);
		((ListFeatureImpl) (Object) IGmfModel.metaFeature).isGlobal(false);
		((ListFeatureImpl) (Object) IGmfModel.metaFeature).isOrdered(true);
		((ListFeatureImpl) (Object) IGmfModel.metaFeature).addType(IGmfMeta.type);
		((ListFeatureImpl) (Object) IGmfModel.metaFeature).isRequired(false);
		((ListFeatureImpl) (Object) IGmfModel.metaFeature).isKey(false);
		((ElementTypeImpl) IGmfModel.type).addList(IGmfModel.libraryFeature);
		((ListFeatureImpl) (Object) IGmfModel.libraryFeature).isContainment(true);
		((ListFeatureImpl) (Object) IGmfModel.libraryFeature).isGlobal(false);
		((ListFeatureImpl) (Object) IGmfModel.libraryFeature).isOrdered(true);
		((ListFeatureImpl) (Object) IGmfModel.libraryFeature).addType(IGmfLibrary.type);
		((ListFeatureImpl) (Object) IGmfModel.libraryFeature).isRequired(false);
		((ListFeatureImpl) (Object) IGmfModel.libraryFeature).isKey(false);
	}

	@Override
	public void removeComponent(IGmfComponent element) {
		// Acts on the same componentsFeature list that addComponent fills.
		super.giGetList(IGmfModel.componentsFeature).removeElement(element);
	}

	@Override
	public void removeLibrary(IGmfLibrary element) {
		super.giGetList(IGmfModel.libraryFeature).removeElement(element);
	}

	@Override
	public void removeMeta(IGmfMeta element) {
		super.giGetList(IGmfModel.metaFeature).removeElement(element);
	}

	@Override
	public IGmfModel setRoot(IGmfRef element) {
		// The root slot was declared as containment with IGmfRef as its only type in init; this
		// call stores the given ref there and returns this for chaining.
		super.giGetElement(IGmfModel.rootFeature).setElement(element);
		return this;
	}

	@Override
	public IGmfModel setVersion(String value) {
		// The value is turned into the stored string form by StringType before it is saved under
		// versionFeature.
		super.giSetAttribute(IGmfModel.versionFeature, StringType.instance.toString(value));
		return this;
	}

	@Override
	public void setVersionRaw(String value) {
		// Writes the attribute by its literal name without StringType conversion; it pairs with
		// getVersionRaw.
		super.giSetAttributeRaw("version", value);
	}

	@Override
	public IGmfModel unsetRoot() {
		// Clears the root by storing null in the slot rather than removing the feature.
		super.giGetElement(IGmfModel.rootFeature).setElement(null);
		return this;
	}
}
