/*
 * Declares the name/value pair element of the gmf model. It has two string attribute features plus
 * the element type keyed "gmfAttribute", and each feature has typed, raw and context-taking
 * accessors.
 */
package net.velvero.gmf.model;

import net.edgemind.ibee.core.context.Context;
import net.edgemind.ibee.core.iml.domain.IAttributeFeature;
import net.edgemind.ibee.core.iml.domain.IElementType;
import net.edgemind.ibee.core.iml.domain.impl.AttributeFeatureImpl;
import net.edgemind.ibee.core.iml.domain.impl.ElementTypeImpl;
import net.edgemind.ibee.core.iml.domain.types.StringType;
import net.edgemind.ibee.core.iml.model.IElement;

public interface IGmfAttribute extends IElement {

	/* ALL FEATURES */
	public static final IAttributeFeature nameFeature = new AttributeFeatureImpl("name", StringType.instance);
	public static final IAttributeFeature valueFeature = new AttributeFeatureImpl("value", StringType.instance);

	public static final IElementType<IGmfAttribute> type = ElementTypeImpl.create("gmfAttribute");

	public String getName();
	public String getNameRaw();
	public String getName(Context context);

	/**
	 * setName is declared to return IGmfAttribute, so calls can chain; the Raw setter returns void
	 * and takes the text form.
	 */
	public IGmfAttribute setName(String value);
	public void setNameRaw(String value);
	public String getValue();
	public String getValueRaw();
	public String getValue(Context context);

	public IGmfAttribute setValue(String value);
	public void setValueRaw(String value);
}
