/*
 * Component element of a GMF model. It holds four scalar attributes (type, domain, id and parent
 * id) and three ordered child lists (attributes, lists and elements). Accessors go through the
 * base element's attribute and list storage by feature, converting typed values with StringType or
 * LongType. The Raw variants read or write the stored string by attribute name. Add methods insert
 * at an index, and the one-argument forms pass -1. Create methods build a new child and attach it,
 * and they require the component to already be in a resource. The static init describes all
 * features on shared descriptors, including the "-1" defaults for id and parent id.
 */
package net.velvero.gmf.model.impl;

import java.util.List;

import net.edgemind.ibee.core.context.Context;
import net.edgemind.ibee.core.exception.IbeeException;
import net.edgemind.ibee.core.iml.domain.IDomain;
import net.edgemind.ibee.core.iml.domain.impl.AttributeFeatureImpl;
import net.edgemind.ibee.core.iml.domain.impl.ElementTypeImpl;
import net.edgemind.ibee.core.iml.domain.impl.ListFeatureImpl;
import net.edgemind.ibee.core.iml.domain.types.LongType;
import net.edgemind.ibee.core.iml.domain.types.StringType;
import net.edgemind.ibee.core.iml.model.impl.ElementImpl;
import net.edgemind.ibee.core.resource.IbeeResource;
import net.velvero.gmf.model.IGmfAttribute;
import net.velvero.gmf.model.IGmfComponent;
import net.velvero.gmf.model.IGmfElement;
import net.velvero.gmf.model.IGmfList;

public class GmfComponentImpl extends ElementImpl implements IGmfComponent {

    public static final long serialVersionUID = 1L;
    
    @Override
    public GmfComponentImpl addAttribute(IGmfAttribute element) {
        // Every one-argument add method delegates with index -1. How -1 is placed is decided by
        // the list's addElement.
        return addAttribute(element, -1);
    }
    
    @Override
    public GmfComponentImpl addAttribute(IGmfAttribute element, int index) {
        // Inserts into the list from giGetList, the same call that getAttributes, clearAttributes
        // and removeAttribute use, so changes show up through all of them.
        super.giGetList(IGmfComponent.attributesFeature).addElement(element, index);
        return this;
    }
    
    @Override
    public GmfComponentImpl addElement(IGmfElement element) {
        return addElement(element, -1);
    }
    
    @Override
    public GmfComponentImpl addElement(IGmfElement element, int index) {
        // Same pattern as addAttribute, applied to the elements list.
        super.giGetList(IGmfComponent.elementsFeature).addElement(element, index);
        return this;
    }
    
    @Override
    public GmfComponentImpl addList(IGmfList element) {
        return addList(element, -1);
    }
    
    @Override
    public GmfComponentImpl addList(IGmfList element, int index) {
        // Same pattern as addAttribute, applied to the child lists list.
        super.giGetList(IGmfComponent.listsFeature).addElement(element, index);
        return this;
    }
    
    @Override
    public void clearAttributes() {
        // Empties the attributes list through the list's own clearElements rather than a plain
        // List call.
        super.giGetList(IGmfComponent.attributesFeature).clearElements();
    }
    
    @Override
    public void clearElements() {
        super.giGetList(IGmfComponent.elementsFeature).clearElements();
    }
    
    @Override
    public void clearLists() {
        super.giGetList(IGmfComponent.listsFeature).clearElements();
    }
    
    @Override
    public IGmfAttribute createAttribute(int index) {
        IbeeResource resource = giGetResource();
        // Checked before the child is built, so a component that is not in a resource throws
        // IbeeException and nothing is added.
        if (resource == null) throw new IbeeException("Cannot create child list element: Element not in a resource");
        // The new attribute is inserted at index; createAttribute() passes -1.
        IGmfAttribute attribute = new GmfAttributeImpl();
        addAttribute(attribute, index);
        return attribute;
    }
    
    @Override
    public IGmfAttribute createAttribute() {
        return createAttribute(-1);
    }
    
    @Override
    public IGmfElement createElement(int index) {
        IbeeResource resource = giGetResource();
        // Same resource check as createAttribute, so nothing is built or added when the component
        // has no resource.
        if (resource == null) throw new IbeeException("Cannot create child list element: Element not in a resource");
        // The concrete class matches the single type that init allows in the elements list.
        IGmfElement element = new GmfElementImpl();
        addElement(element, index);
        return element;
    }
    
    @Override
    public IGmfElement createElement() {
        return createElement(-1);
    }
    
    @Override
    public IGmfList createList(int index) {
        IbeeResource resource = giGetResource();
        // Same resource check as createAttribute.
        if (resource == null) throw new IbeeException("Cannot create child list element: Element not in a resource");
        // The concrete class matches the single type that init allows in the lists list.
        IGmfList list = new GmfListImpl();
        addList(list, index);
        return list;
    }
    
    @Override
    public IGmfList createList() {
        return createList(-1);
    }
    
    @Override
    public List<IGmfAttribute> getAttributes() {
        // Returns the list from giGetList rather than a copy. AbstractGmfConverter copies it
        // before iterating so its hooks can change it.
        return super.giGetList(IGmfComponent.attributesFeature);
    }
    
    @Override
    public String getDomain() {
        return StringType.instance.fromString(super.giGetAttribute(IGmfComponent.domainFeature));
    }
    
    @Override
    public String getDomain(Context context) {
        return StringType.instance.fromString(super.giGetAttribute(IGmfComponent.domainFeature, context));
    }
    
    @Override
    public String getDomainRaw() {
        return super.giGetAttributeRaw("domain");
    }
    
    @Override
    public List<IGmfElement> getElements() {
        return super.giGetList(IGmfComponent.elementsFeature);
    }
    
    @Override
    public Long getId() {
        // When LongType yields null, the feature default is used instead. init sets that default
        // to "-1", so a component with no id attribute reads as -1L rather than null.
        Long result = LongType.instance.fromString(super.giGetAttribute(IGmfComponent.idFeature));
        if (result == null) {
            String defValue = IGmfComponent.idFeature.getDefaultValue();
            if (defValue != null) {
                result = LongType.instance.fromString(defValue);
            }
        }
        return result;
    }
    
    @Override
    public Long getId(Context context) {
        // Unlike getId(), this overload applies no default fallback and returns whatever LongType
        // yields for the context read.
        return LongType.instance.fromString(super.giGetAttribute(IGmfComponent.idFeature, context));
    }
    
    @Override
    public String getIdRaw() {
        return super.giGetAttributeRaw("id");
    }
    
    @Override
    public List<IGmfList> getLists() {
        return super.giGetList(IGmfComponent.listsFeature);
    }
    
    @Override
    public Long getParentId() {
        // Same fallback as getId. With the "-1" default from init, an unset parent id reads as
        // -1L.
        Long result = LongType.instance.fromString(super.giGetAttribute(IGmfComponent.parentidFeature));
        if (result == null) {
            String defValue = IGmfComponent.parentidFeature.getDefaultValue();
            if (defValue != null) {
                result = LongType.instance.fromString(defValue);
            }
        }
        return result;
    }
    
    @Override
    public Long getParentId(Context context) {
        // No default fallback here, unlike getParentId().
        return LongType.instance.fromString(super.giGetAttribute(IGmfComponent.parentidFeature, context));
    }
    
    @Override
    public String getParentIdRaw() {
        // The raw attribute name is "parentId", with that capital I, while the feature field is
        // named parentidFeature.
        return super.giGetAttributeRaw("parentId");
    }
    
    @Override
    public String getType() {
        return StringType.instance.fromString(super.giGetAttribute(IGmfComponent.typeFeature));
    }
    
    @Override
    public String getType(Context context) {
        return StringType.instance.fromString(super.giGetAttribute(IGmfComponent.typeFeature, context));
    }
    
    @Override
    public String getTypeRaw() {
        return super.giGetAttributeRaw("type");
    }
    
    public GmfComponentImpl() {
        // Every instance shares the static IGmfComponent.type descriptor that init configures.
        super(IGmfComponent.type);
    }
    
    /**
     * Configures the shared static descriptors in place; the casts to impl classes are how their
     * setters are reached. All four attributes are optional and not keys, and id and parentId get
     * the default "-1" that getId and getParentId fall back to. Each of the three lists is a
     * containment list, ordered and non-global, and accepts one child type: attribute, list or
     * element. The create methods instantiate GmfAttributeImpl, GmfListImpl and GmfElementImpl to
     * match.
     */
    protected static void init(IDomain domain) {
        // Element description
        ((ElementTypeImpl)IGmfComponent.type).setDescription("");
        // Element domain
        ((ElementTypeImpl)IGmfComponent.type).setDomain(domain);
        // Element global
        ((ElementTypeImpl)IGmfComponent.type).setGlobal(false);
        // Element attribute
        ((ElementTypeImpl)IGmfComponent.type).addAttribute(IGmfComponent.typeFeature);
        // Attribute required
        ((AttributeFeatureImpl)IGmfComponent.typeFeature).isRequired(false);
        // Attribute key
        ((AttributeFeatureImpl)IGmfComponent.typeFeature).isKey(false);
        // Element attribute
        ((ElementTypeImpl)IGmfComponent.type).addAttribute(IGmfComponent.domainFeature);
        // Attribute required
        ((AttributeFeatureImpl)IGmfComponent.domainFeature).isRequired(false);
        // Attribute key
        ((AttributeFeatureImpl)IGmfComponent.domainFeature).isKey(false);
        // Element attribute
        ((ElementTypeImpl)IGmfComponent.type).addAttribute(IGmfComponent.idFeature);
        // Attribute default
        ((AttributeFeatureImpl)IGmfComponent.idFeature).setDefaultValue("-1");
        // Attribute required
        ((AttributeFeatureImpl)IGmfComponent.idFeature).isRequired(false);
        // Attribute key
        ((AttributeFeatureImpl)IGmfComponent.idFeature).isKey(false);
        // Element attribute
        ((ElementTypeImpl)IGmfComponent.type).addAttribute(IGmfComponent.parentidFeature);
        // Attribute default
        ((AttributeFeatureImpl)IGmfComponent.parentidFeature).setDefaultValue("-1");
        // Attribute required
        ((AttributeFeatureImpl)IGmfComponent.parentidFeature).isRequired(false);
        // Attribute key
        ((AttributeFeatureImpl)IGmfComponent.parentidFeature).isKey(false);
        // Element list
        ((ElementTypeImpl)IGmfComponent.type).addList(IGmfComponent.attributesFeature);
        // List containment
        ((ListFeatureImpl)(Object)IGmfComponent.attributesFeature).isContainment(true);
        // List global
        ((ListFeatureImpl)(Object)IGmfComponent.attributesFeature).isGlobal(false);
        // List ordered
        ((ListFeatureImpl)(Object)IGmfComponent.attributesFeature).isOrdered(true);
        // List type
        ((ListFeatureImpl)(Object)IGmfComponent.attributesFeature).addType(IGmfAttribute.type);
        // Attribute required
        ((ListFeatureImpl)(Object)IGmfComponent.attributesFeature).isRequired(false);
        // Attribute key
        ((ListFeatureImpl)(Object)IGmfComponent.attributesFeature).isKey(false);
        // Element list
        ((ElementTypeImpl)IGmfComponent.type).addList(IGmfComponent.listsFeature);
        // List containment
        ((ListFeatureImpl)(Object)IGmfComponent.listsFeature).isContainment(true);
        // List global
        ((ListFeatureImpl)(Object)IGmfComponent.listsFeature).isGlobal(false);
        // List ordered
        ((ListFeatureImpl)(Object)IGmfComponent.listsFeature).isOrdered(true);
        // List type
        ((ListFeatureImpl)(Object)IGmfComponent.listsFeature).addType(IGmfList.type);
        // Attribute required
        ((ListFeatureImpl)(Object)IGmfComponent.listsFeature).isRequired(false);
        // Attribute key
        ((ListFeatureImpl)(Object)IGmfComponent.listsFeature).isKey(false);
        // Element list
        ((ElementTypeImpl)IGmfComponent.type).addList(IGmfComponent.elementsFeature);
        // List containment
        ((ListFeatureImpl)(Object)IGmfComponent.elementsFeature).isContainment(true);
        // List global
        ((ListFeatureImpl)(Object)IGmfComponent.elementsFeature).isGlobal(false);
        // List ordered
        ((ListFeatureImpl)(Object)IGmfComponent.elementsFeature).isOrdered(true);
        // List type
        ((ListFeatureImpl)(Object)IGmfComponent.elementsFeature).addType(IGmfElement.type);
        // Attribute required
        ((ListFeatureImpl)(Object)IGmfComponent.elementsFeature).isRequired(false);
        // Attribute key
        ((ListFeatureImpl)(Object)IGmfComponent.elementsFeature).isKey(false);
    }
    
    @Override
    public void removeAttribute(IGmfAttribute element) {
        // Removes through the attributes list's own removeElement, the same list the add and
        // create methods fill.
        super.giGetList(IGmfComponent.attributesFeature).removeElement(element);
    }
    
    @Override
    public void removeElement(IGmfElement element) {
        super.giGetList(IGmfComponent.elementsFeature).removeElement(element);
    }
    
    @Override
    public void removeList(IGmfList element) {
        super.giGetList(IGmfComponent.listsFeature).removeElement(element);
    }
    
    @Override
    public IGmfComponent setDomain(String value) {
        // StringType converts the value before it is stored; setDomainRaw stores the string
        // unconverted.
        super.giSetAttribute(IGmfComponent.domainFeature, StringType.instance.toString(value));
        return this;
    }
    
    @Override
    public void setDomainRaw(String value) {
        // Writes under the literal name "domain", bypassing domainFeature and its conversion.
        super.giSetAttributeRaw("domain", value);
    }
    
    @Override
    public IGmfComponent setId(Long value) {
        // LongType turns the Long into its stored string form, which getId parses back. For
        // example, setId(7L) is read back by getId as 7L.
        super.giSetAttribute(IGmfComponent.idFeature, LongType.instance.toString(value));
        return this;
    }
    
    @Override
    public void setIdRaw(String value) {
        // The string is stored as given under "id", so getId may later find a value that LongType
        // does not turn into a number.
        super.giSetAttributeRaw("id", value);
    }
    
    @Override
    public IGmfComponent setParentId(Long value) {
        // Stored through LongType like setId; getParentId parses it back and falls back to -1 when
        // nothing is stored.
        super.giSetAttribute(IGmfComponent.parentidFeature, LongType.instance.toString(value));
        return this;
    }
    
    @Override
    public void setParentIdRaw(String value) {
        super.giSetAttributeRaw("parentId", value);
    }
    
    @Override
    public IGmfComponent setType(String value) {
        // StringType conversion before storage, the same path as setDomain.
        super.giSetAttribute(IGmfComponent.typeFeature, StringType.instance.toString(value));
        return this;
    }
    
    @Override
    public void setTypeRaw(String value) {
        // Writes under the literal name "type" with no conversion.
        super.giSetAttributeRaw("type", value);
    }
}
