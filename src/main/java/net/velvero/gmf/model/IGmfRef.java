/*
 * Declares a gmf reference: an element whose only feature is a Long id. It serves as the child of
 * IGmfElement, as each entry in IGmfList's ref list and as the root of IGmfModel.
 */
package net.velvero.gmf.model;

import net.edgemind.ibee.core.context.Context;
import net.edgemind.ibee.core.iml.domain.IAttributeFeature;
import net.edgemind.ibee.core.iml.domain.IElementType;
import net.edgemind.ibee.core.iml.domain.impl.AttributeFeatureImpl;
import net.edgemind.ibee.core.iml.domain.impl.ElementTypeImpl;
import net.edgemind.ibee.core.iml.domain.types.LongType;
import net.edgemind.ibee.core.iml.model.IElement;

public interface IGmfRef extends IElement {

	/* ALL FEATURES */
	public static final IAttributeFeature idFeature = new AttributeFeatureImpl("id", LongType.instance);

	public static final IElementType<IGmfRef> type = ElementTypeImpl.create("gmfRef");

	public Long getId();
	/**
	 * getIdRaw and setIdRaw work on the id's text form.
	 */
	public String getIdRaw();
	public Long getId(Context context);

	public IGmfRef setId(Long value);
	public void setIdRaw(String value);
}
