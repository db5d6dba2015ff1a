/*
 * Name/value string pair held in a component's attributes list. Typed getters and setters go
 * through the base element's attribute storage by feature and convert with StringType. The Context
 * overloads pass a context along for the read. The Raw variants read or write the stored string by
 * attribute name with no conversion. The static init binds the shared type descriptor to a domain
 * and registers the name and value features on it, both optional and neither a key.
 */
package net.velvero.gmf.model.impl;

import net.edgemind.ibee.core.context.Context;
import net.edgemind.ibee.core.iml.domain.IDomain;
import net.edgemind.ibee.core.iml.domain.impl.AttributeFeatureImpl;
import net.edgemind.ibee.core.iml.domain.impl.ElementTypeImpl;
import net.edgemind.ibee.core.iml.domain.types.StringType;
import net.edgemind.ibee.core.iml.model.impl.ElementImpl;
import net.velvero.gmf.model.IGmfAttribute;

public class GmfAttributeImpl extends ElementImpl implements IGmfAttribute {

    public static final long serialVersionUID = 1L;
    
    @Override
    public String getName() {
        return StringType.instance.fromString(super.giGetAttribute(IGmfAttribute.nameFeature));
    }
    
    @Override
    public String getName(Context context) {
        return StringType.instance.fromString(super.giGetAttribute(IGmfAttribute.nameFeature, context));
    }
    
    @Override
    public String getNameRaw() {
        // Reads by the literal attribute name "name" instead of through nameFeature, so StringType
        // conversion is skipped.
        return super.giGetAttributeRaw("name");
    }
    
    @Override
    public String getValue() {
        return StringType.instance.fromString(super.giGetAttribute(IGmfAttribute.valueFeature));
    }
    
    @Override
    public String getValue(Context context) {
        return StringType.instance.fromString(super.giGetAttribute(IGmfAttribute.valueFeature, context));
    }
    
    @Override
    public String getValueRaw() {
        return super.giGetAttributeRaw("value");
    }
    
    public GmfAttributeImpl() {
        // Every instance is built on the shared static IGmfAttribute.type descriptor that init
        // configures.
        super(IGmfAttribute.type);
    }
    
    /**
     * Configures the shared static descriptors in place by casting them to their impl classes, so
     * the settings apply to every attribute instance. The domain passed in becomes the type's
     * owning domain.
     */
    protected static void init(IDomain domain) {
        // Element description
        ((ElementTypeImpl)IGmfAttribute.type).setDescription("");
        // Element domain
        ((ElementTypeImpl)IGmfAttribute.type).setDomain(domain);
        // Element global
        ((ElementTypeImpl)IGmfAttribute.type).setGlobal(false);
        // Element attribute
        ((ElementTypeImpl)IGmfAttribute.type).addAttribute(IGmfAttribute.nameFeature);
        // Attribute required
        ((AttributeFeatureImpl)IGmfAttribute.nameFeature).isRequired(false);
        // Attribute key
        ((AttributeFeatureImpl)IGmfAttribute.nameFeature).isKey(false);
        // Element attribute
        ((ElementTypeImpl)IGmfAttribute.type).addAttribute(IGmfAttribute.valueFeature);
        // Attribute required
        ((AttributeFeatureImpl)IGmfAttribute.valueFeature).isRequired(false);
        // Attribute key
        ((AttributeFeatureImpl)IGmfAttribute.valueFeature).isKey(false);
    }
    
    @Override
    public IGmfAttribute setName(String value) {
        // StringType converts the value before it is stored, unlike setNameRaw, which stores the
        // string as given.
        super.giSetAttribute(IGmfAttribute.nameFeature, StringType.instance.toString(value));
        return this;
    }
    
    @Override
    public void setNameRaw(String value) {
        super.giSetAttributeRaw("name", value);
    }
    
    @Override
    public IGmfAttribute setValue(String value) {
        // Same conversion path as setName, applied to valueFeature; setValueRaw writes under the
        // name "value" unconverted.
        super.giSetAttribute(IGmfAttribute.valueFeature, StringType.instance.toString(value));
        return this;
    }
    
    @Override
    public void setValueRaw(String value) {
        super.giSetAttributeRaw("value", value);
    }
}
