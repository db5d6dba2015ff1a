/*
 * Implements the reference element, which carries one numeric id stored as a string attribute and
 * converted with LongType on every read and write. init registers that attribute on IGmfRef.type
 * with the default "-1", and getId falls back to this default when no value converts.
 */
package net.velvero.gmf.model.impl;

import net.edgemind.ibee.core.context.Context;
import net.edgemind.ibee.core.iml.domain.IDomain;
import net.edgemind.ibee.core.iml.domain.impl.AttributeFeatureImpl;
import net.edgemind.ibee.core.iml.domain.impl.ElementTypeImpl;
import net.edgemind.ibee.core.iml.domain.types.LongType;
import net.edgemind.ibee.core.iml.model.impl.ElementImpl;
import net.velvero.gmf.model.IGmfRef;

public class GmfRefImpl extends ElementImpl implements IGmfRef {
	public static final long	serialVersionUID	= 1L;

	@Override
	public Long getId() {
		Long result = LongType.instance.fromString(super.giGetAttribute(IGmfRef.idFeature));
		// When the stored value converts to null, the feature default is parsed instead; with
		// init's "-1", an unset id reads as -1L, not null.
		if (result == null) {
			String defValue = IGmfRef.idFeature.getDefaultValue();
			if (defValue != null) {
				result = LongType.instance.fromString(defValue);
			}
		}
		return result;
	}

	@Override
	public Long getId(Context context) {
		// Unlike getId, this overload has no default fallback and returns the converted value as
		// is, which may be null.
		return LongType.instance.fromString(super.giGetAttribute(IGmfRef.idFeature, context));
	}

	@Override
	public String getIdRaw() {
		return super.giGetAttributeRaw("id");
	}

	public GmfRefImpl() {
		super(IGmfRef.type);
	}

	/**
	 * Gives the id attribute the default "-1" that getId falls back on; it is neither required nor
	 * a key.
	 */
	protected static void init(IDomain domain) {
		((ElementTypeImpl) IGmfRef.type).setDescription("");
		((ElementTypeImpl) IGmfRef.type).setDomain(domain);
		((ElementTypeImpl) IGmfRef.type).setGlobal(false);
		((ElementTypeImpl) IGmfRef.type).addAttribute(IGmfRef.idFeature);
		((AttributeFeatureImpl) IGmfRef.idFeature).setDefaultValue("-1");
		((AttributeFeatureImpl) IGmfRef.idFeature).isRequired(false);
		((AttributeFeatureImpl) IGmfRef.idFeature).isKey(false);
	}

	@Override
	public IGmfRef setId(Long value) {
		// Stores the Long as a string through LongType, so getId and getIdRaw read back that
		// string form.
		super.giSetAttribute(IGmfRef.idFeature, LongType.instance.toString(value));
		return this;
	}

	@Override
	public void setIdRaw(String value) {
		super.giSetAttributeRaw("id", value);
	}
}
