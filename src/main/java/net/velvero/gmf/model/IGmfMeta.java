/*
 * Declares a gmf meta entry: a pair of string features, name and value. It has the same accessor
 * shape as IGmfAttribute but is registered under its own element type key, "gmfMeta".
 */
package net.velvero.gmf.model;

import net.edgemind.ibee.core.context.Context;
import net.edgemind.ibee.core.iml.domain.IAttributeFeature;
import net.edgemind.ibee.core.iml.domain.IElementType;
import net.edgemind.ibee.core.iml.domain.impl.AttributeFeatureImpl;
import net.edgemind.ibee.core.iml.domain.impl.ElementTypeImpl;
import net.edgemind.ibee.core.iml.domain.types.StringType;
import net.edgemind.ibee.core.iml.model.IElement;

public interface IGmfMeta extends IElement {

	/* ALL FEATURES */
	public static final IAttributeFeature nameFeature = new AttributeFeatureImpl("name", StringType.instance);
	public static final IAttributeFeature valueFeature = new AttributeFeatureImpl("value", StringType.instance);

	public static final IElementType<IGmfMeta> type = ElementTypeImpl.create("gmfMeta");

	public String getName();
	public String getNameRaw();
	public String getName(Context context);

	/**
	 * setName and setValue are declared to return IGmfMeta, letting calls chain; the Raw variants
	 * return nothing.
	 */
	public IGmfMeta setName(String value);
	public void setNameRaw(String value);
	public String getValue();
	public String getValueRaw();
	public String getValue(Context context);

	public IGmfMeta setValue(String value);
	public void setValueRaw(String value);
}
