/*
 * Declares a gmf library entry: two string features, name and url, each with typed, raw and
 * context-taking getters and a chaining setter plus a void raw setter.
 */
package net.velvero.gmf.model;

import net.edgemind.ibee.core.context.Context;
import net.edgemind.ibee.core.iml.domain.IAttributeFeature;
import net.edgemind.ibee.core.iml.domain.IElementType;
import net.edgemind.ibee.core.iml.domain.impl.AttributeFeatureImpl;
import net.edgemind.ibee.core.iml.domain.impl.ElementTypeImpl;
import net.edgemind.ibee.core.iml.domain.types.StringType;
import net.edgemind.ibee.core.iml.model.IElement;

public interface IGmfLibrary extends IElement {

	/* ALL FEATURES */
	public static final IAttributeFeature nameFeature = new AttributeFeatureImpl("name", StringType.instance);
	/**
	 * url is a plain StringType feature, so nothing in this type checks that the text is a valid
	 * address.
	 */
	public static final IAttributeFeature urlFeature = new AttributeFeatureImpl("url", StringType.instance);

	public static final IElementType<IGmfLibrary> type = ElementTypeImpl.create("gmfLibrary");

	public String getName();
	public String getNameRaw();
	public String getName(Context context);

	public String getUrl();
	public String getUrlRaw();
	public String getUrl(Context context);

	public IGmfLibrary setName(String value);
	public void setNameRaw(String value);
	public IGmfLibrary setUrl(String value);
	public void setUrlRaw(String value);
}
