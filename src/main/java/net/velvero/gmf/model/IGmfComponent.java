/*
 * Describes a gmf component: a node with a numeric id and parentId, string type and domain, and
 * three ordered child lists of attributes, elements and lists. Each static feature constant pairs
 * a slot name with either a value type or the ordered-list kind. Id values are declared as Long
 * but are also exposed through raw string accessors.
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
import net.edgemind.ibee.core.iml.domain.types.LongType;
import net.edgemind.ibee.core.iml.domain.types.StringType;
import net.edgemind.ibee.core.iml.model.IElement;

public interface IGmfComponent extends IElement {

	/* ALL FEATURES */
	public static final IOrderedListFeature<IGmfAttribute> attributesFeature = (IOrderedListFeature) new OrderedListFeatureImpl("attributes");
	public static final IAttributeFeature domainFeature = new AttributeFeatureImpl("domain", StringType.instance);
	public static final IOrderedListFeature<IGmfElement> elementsFeature = (IOrderedListFeature) new OrderedListFeatureImpl("elements");
	public static final IAttributeFeature idFeature = new AttributeFeatureImpl("id", LongType.instance);
	public static final IOrderedListFeature<IGmfList> listsFeature = (IOrderedListFeature) new OrderedListFeatureImpl("lists");
	/**
	 * The name given to this feature is "parentId", with a capital I, unlike the spelling of the
	 * constant.
	 */
	public static final IAttributeFeature parentidFeature = new AttributeFeatureImpl("parentId", LongType.instance);
	public static final IAttributeFeature typeFeature = new AttributeFeatureImpl("type", StringType.instance);

	public static final IElementType<IGmfComponent> type = ElementTypeImpl.create("gmfComponent");

	public List<IGmfAttribute> getAttributes();

	/**
	 * Each of the three child lists has the same set of operations: create with or without a
	 * position, add with or without a position, clear, and remove by value.
	 */
	public IGmfAttribute createAttribute(int index);

	public IGmfAttribute createAttribute();

	public IGmfComponent addAttribute(IGmfAttribute value);
	public IGmfComponent addAttribute(IGmfAttribute value, int index);
	public void clearAttributes();

	public void removeAttribute(IGmfAttribute value);
	public String getDomain();
	public String getDomainRaw();
	public String getDomain(Context context);

	public List<IGmfElement> getElements();

	public IGmfElement createElement(int index);

	public IGmfElement createElement();

	public IGmfComponent addElement(IGmfElement value);
	public IGmfComponent addElement(IGmfElement value, int index);
	public void clearElements();

	public void removeElement(IGmfElement value);
	public Long getId();
	/**
	 * id and parentId are LongType features, so their Raw getters and setters deal in the text
	 * form while the plain ones deal in Long.
	 */
	public String getIdRaw();
	public Long getId(Context context);

	public List<IGmfList> getLists();

	public IGmfList createList(int index);

	public IGmfList createList();

	public IGmfComponent addList(IGmfList value);
	public IGmfComponent addList(IGmfList value, int index);
	public void clearLists();

	public void removeList(IGmfList value);
	public Long getParentId();
	public String getParentIdRaw();
	public Long getParentId(Context context);

	public String getType();
	public String getTypeRaw();
	public String getType(Context context);

	public IGmfComponent setId(Long value);
	public void setIdRaw(String value);
	public IGmfComponent setParentId(Long value);
	public void setParentIdRaw(String value);
	public IGmfComponent setType(String value);
	public void setTypeRaw(String value);
	public IGmfComponent setDomain(String value);
	public void setDomainRaw(String value);
}
