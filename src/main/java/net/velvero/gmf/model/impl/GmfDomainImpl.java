/*
 * Builds the "gmf" model domain and acts as its element factory. The constructor maps each of the
 * eight GMF element types to a supplier that calls the matching createGmf method, then calls init.
 * init has each implementation class configure its static type against this domain, adds the types
 * and finalizes the domain. create(type) looks up the supplier for a type handle, so the typed
 * factory methods and generic creation produce the same classes.
 */
package net.velvero.gmf.model.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.edgemind.ibee.core.iml.ImfModelException;
import net.edgemind.ibee.core.iml.domain.Domain;
import net.edgemind.ibee.core.iml.domain.IElementType;
import net.edgemind.ibee.core.iml.model.IElement;
import net.velvero.gmf.model.IGmfAttribute;
import net.velvero.gmf.model.IGmfComponent;
import net.velvero.gmf.model.IGmfDomain;
import net.velvero.gmf.model.IGmfElement;
import net.velvero.gmf.model.IGmfLibrary;
import net.velvero.gmf.model.IGmfList;
import net.velvero.gmf.model.IGmfMeta;
import net.velvero.gmf.model.IGmfModel;
import net.velvero.gmf.model.IGmfRef;

public class GmfDomainImpl extends Domain implements IGmfDomain {
	
	/**
	 * Keyed by type handle. The suppliers call the overridable factory methods, so a subclass that
	 * overrides createGmfRef also changes what create(IGmfRef.type) returns.
	 */
	protected Map<IElementType<?>, Supplier<IElement>> creators = new HashMap<>();
	/**
	 * Static, so the setup in init runs at most once per loaded class, for whichever instance
	 * calls it first.
	 */
	protected static boolean initialized = false; 

	@SuppressWarnings("unchecked")
	@Override
	public <T extends IElement> T create(IElementType<T> type) {
		if (type.isAbstract()) {
			throw new ImfModelException("Cannot create abstract type '"+ type.getName() + "'");
		}

		Supplier<IElement> fct = creators.get(type);
		if (fct != null) {
			return (T)fct.get();
		}
		return null;
	}
	
	@Override
	public IGmfAttribute createGmfAttribute() {
		return new GmfAttributeImpl();
	}

	@Override
	public IGmfComponent createGmfComponent() {
		return new GmfComponentImpl();
	}

	@Override
	public IGmfElement createGmfElement() {
		return new GmfElementImpl();
	}

	@Override
	public IGmfLibrary createGmfLibrary() {
		return new GmfLibraryImpl();
	}

	@Override
	public IGmfList createGmfList() {
		return new GmfListImpl();
	}

	@Override
	public IGmfMeta createGmfMeta() {
		return new GmfMetaImpl();
	}

	@Override
	public IGmfModel createGmfModel() {
		return new GmfModelImpl();
	}

	@Override
	public IGmfRef createGmfRef() {
		return new GmfRefImpl();
	}

	public GmfDomainImpl() {
		super("gmf");
		super.setVersion("1.1");
		
		creators.put(IGmfModel.type, () -> { return createGmfModel(); });
		creators.put(IGmfLibrary.type, () -> { return createGmfLibrary(); });
		creators.put(IGmfComponent.type, () -> { return createGmfComponent(); });
		creators.put(IGmfMeta.type, () -> { return createGmfMeta(); });
		creators.put(IGmfAttribute.type, () -> { return createGmfAttribute(); });
		creators.put(IGmfList.type, () -> { return createGmfList(); });
		creators.put(IGmfElement.type, () -> { return createGmfElement(); });
		creators.put(IGmfRef.type, () -> { return createGmfRef(); });
		init();
	}
	
	public synchronized void init() {
		if (initialized) return;
		initialized = true;
		
		GmfModelImpl.init(this);
		GmfLibraryImpl.init(this);
		GmfComponentImpl.init(this);
		GmfMetaImpl.init(this);
		GmfAttributeImpl.init(this);
		GmfListImpl.init(this);
		GmfElementImpl.init(this);
		GmfRefImpl.init(this);
		
		super.add(IGmfModel.type);
		super.add(IGmfLibrary.type);
		super.add(IGmfComponent.type);
		super.add(IGmfMeta.type);
		super.add(IGmfAttribute.type);
		super.add(IGmfList.type);
		super.add(IGmfElement.type);
		super.add(IGmfRef.type);

		super.finalizeInit();
	}

	
}
