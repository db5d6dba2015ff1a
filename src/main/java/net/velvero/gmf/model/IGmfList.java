/*
 * Declares a gmf list: a named entry with a boolean contained flag and an ordered sequence of
 * IGmfRef children. It is the many-valued counterpart of the single ref in IGmfElement.
 */
package net.velvero.gmf.model;

import java.util.List;

import net.edgemind.ibee.core.context.Context;
import net.edgemind.ibee.core.iml.domain.IAttributeFeature;
import net.edgemind.ibee.core.iml.domain.IElementType;
import net.edgemind.ibee.core.iml.domain.IOrderedListFeature;
import net.edgemind.ibee.core.iml.domain.impl.AttributeFeatureImpl;
import net.edgemind.ibee.core.iml.domain.impl.ElementTypeImpl;
import net.edgemind.ibee.core.iml.domain.impl.OrderedListFeatureImpl;
import net.edgemind.ibee.core.iml.domain.types.BooleanType;
import net.edgemind.ibee.core.iml.domain.types.StringType;
import net.edgemind.ibee.core.iml.model.IElement;

public interface IGmfList extends IElement {

	/* ALL FEATURES */
	public static final IAttributeFeature containedFeature = new AttributeFeatureImpl("contained", BooleanType.instance);
	public static final IAttributeFeature nameFeature = new AttributeFeatureImpl("name", StringType.instance);
	/**
	 * The slot is named "ref" in the singular even though it is an ordered list, so getRef returns
	 * a List rather than one IGmfRef; the element type comes only from the unchecked cast.
	 */
	public static final IOrderedListFeature<IGmfRef> refFeature = (IOrderedListFeature) new OrderedListFeatureImpl("ref");

	public static final IElementType<IGmfList> type = ElementTypeImpl.create("gmfList");

	public Boolean getContained();
	public String getContainedRaw();
	public Boolean getContained(Context context);

	public String getName();
	public String getNameRaw();
	public String getName(Context context);

	public List<IGmfRef> getRef();

	/**
	 * The int overloads of createRef and addRef take a position in the ordered ref list; the other
	 * overloads take none.
	 */
	public IGmfRef createRef(int index);

	public IGmfRef createRef();

	public IGmfList addRef(IGmfRef value);
	public IGmfList addRef(IGmfRef value, int index);
	public void clearRef();

	public void removeRef(IGmfRef value);
	public IGmfList setContained(Boolean value);
	public void setContainedRaw(String value);
	public IGmfList setName(String value);
	public void setNameRaw(String value);
}
