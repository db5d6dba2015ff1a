/*
 * Declares a gmf element: a named entry with a boolean contained flag and at most one IGmfRef
 * child, held in a single-element feature.
 */
package net.velvero.gmf.model;

import net.edgemind.ibee.core.context.Context;
import net.edgemind.ibee.core.iml.domain.IAttributeFeature;
import net.edgemind.ibee.core.iml.domain.IElementFeature;
import net.edgemind.ibee.core.iml.domain.IElementType;
import net.edgemind.ibee.core.iml.domain.impl.AttributeFeatureImpl;
import net.edgemind.ibee.core.iml.domain.impl.ElementFeatureImpl;
import net.edgemind.ibee.core.iml.domain.impl.ElementTypeImpl;
import net.edgemind.ibee.core.iml.domain.types.BooleanType;
import net.edgemind.ibee.core.iml.domain.types.StringType;
import net.edgemind.ibee.core.iml.model.IElement;

public interface IGmfElement extends IElement {

	/* ALL FEATURES */
	public static final IAttributeFeature containedFeature = new AttributeFeatureImpl("contained", BooleanType.instance);
	public static final IAttributeFeature nameFeature = new AttributeFeatureImpl("name", StringType.instance);
	/**
	 * ElementFeatureImpl is cast raw to IElementFeature<IGmfRef>, so the IGmfRef type is asserted
	 * only by this unchecked cast.
	 */
	public static final IElementFeature<IGmfRef> refFeature = (IElementFeature) new ElementFeatureImpl("ref");

	public static final IElementType<IGmfElement> type = ElementTypeImpl.create("gmfElement");

	public Boolean getContained();
	public String getContainedRaw();
	public Boolean getContained(Context context);

	public String getName();
	public String getNameRaw();
	public String getName(Context context);

	public IGmfRef getRef();

	/**
	 * createRef takes no argument and returns a new IGmfRef, setRef instead takes an existing one,
	 * and unsetRef empties the slot; both setters are declared to return the element for chaining.
	 */
	public IGmfRef createRef();

	public IGmfElement setRef(IGmfRef value);
	public IGmfElement unsetRef();
	public IGmfElement setContained(Boolean value);
	public void setContainedRaw(String value);
	public IGmfElement setName(String value);
	public void setNameRaw(String value);
}
