/*
 * Declares the root of a gmf model: a version string, an optional root reference, and three
 * ordered lists holding components, libraries and meta entries. Libraries hold name and url pairs,
 * meta entries hold name and value pairs, and components carry ids, attributes, elements and lists
 * of their own.
 */
package net.velvero.gmf.model;

import java.util.List;

import net.edgemind.ibee.core.context.Context;
import net.edgemind.ibee.core.iml.domain.IAttributeFeature;
import net.edgemind.ibee.core.iml.domain.IElementFeature;
import net.edgemind.ibee.core.iml.domain.IElementType;
import net.edgemind.ibee.core.iml.domain.IOrderedListFeature;
import net.edgemind.ibee.core.iml.domain.impl.AttributeFeatureImpl;
import net.edgemind.ibee.core.iml.domain.impl.ElementFeatureImpl;
import net.edgemind.ibee.core.iml.domain.impl.ElementTypeImpl;
import net.edgemind.ibee.core.iml.domain.impl.OrderedListFeatureImpl;
import net.edgemind.ibee.core.iml.domain.types.StringType;
import net.edgemind.ibee.core.iml.model.IElement;

public interface IGmfModel extends IElement {

	/* ALL FEATURES */
	public static final IOrderedListFeature<IGmfComponent> componentsFeature = (IOrderedListFeature) new OrderedListFeatureImpl("components");
	/**
	 * The library and meta slots have singular names, yet getLibrary and getMeta each return a
	 * whole list.
	 */
	public static final IOrderedListFeature<IGmfLibrary> libraryFeature = (IOrderedListFeature) new OrderedListFeatureImpl("library");
	public static final IOrderedListFeature<IGmfMeta> metaFeature = (IOrderedListFeature) new OrderedListFeatureImpl("meta");
	/**
	 * root is a single-element feature holding an IGmfRef, which carries only an id, so the
	 * model's root is given by a Long id rather than by a component object.
	 */
	public static final IElementFeature<IGmfRef> rootFeature = (IElementFeature) new ElementFeatureImpl("root");
	public static final IAttributeFeature versionFeature = new AttributeFeatureImpl("version", StringType.instance);

	public static final IElementType<IGmfModel> type = ElementTypeImpl.create("gmfModel");

	public List<IGmfComponent> getComponents();

	public IGmfComponent createComponent(int index);

	public IGmfComponent createComponent();

	public IGmfModel addComponent(IGmfComponent value);
	public IGmfModel addComponent(IGmfComponent value, int index);
	public void clearComponents();

	public void removeComponent(IGmfComponent value);

	public List<IGmfLibrary> getLibrary();

	public IGmfLibrary createLibrary(int index);

	public IGmfLibrary createLibrary();

	public IGmfModel addLibrary(IGmfLibrary value);
	public IGmfModel addLibrary(IGmfLibrary value, int index);
	public void clearLibrary();

	public void removeLibrary(IGmfLibrary value);

	public List<IGmfMeta> getMeta();

	public IGmfMeta createMeta(int index);

	public IGmfMeta createMeta();

	public IGmfModel addMeta(IGmfMeta value);
	public IGmfModel addMeta(IGmfMeta value, int index);
	public void clearMeta();

	public void removeMeta(IGmfMeta value);

	public IGmfRef getRoot();

	public IGmfRef createRoot();

	public String getVersion();
	public String getVersionRaw();
	public String getVersion(Context context);

	public IGmfModel setRoot(IGmfRef value);
	/**
	 * unsetRoot empties the root slot; like setRoot and setVersion, it is declared to return the
	 * model for chaining.
	 */
	public IGmfModel unsetRoot();
	public IGmfModel setVersion(String value);
	public void setVersionRaw(String value);
}
