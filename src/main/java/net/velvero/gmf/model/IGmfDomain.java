/*
 * Entry point for building gmf model elements: a single shared instance, created when the
 * interface is initialised, with a generic create by element type and one named factory for each
 * of the eight element types.
 */
package net.velvero.gmf.model;

import net.edgemind.ibee.core.iml.domain.IDomain;
import net.edgemind.ibee.core.iml.domain.IElementType;
import net.edgemind.ibee.core.iml.model.IElement;
import net.velvero.gmf.model.impl.GmfDomainImpl;

public interface IGmfDomain extends IDomain {

	public static final IGmfDomain instance = new GmfDomainImpl();

	@Override
	public <T extends IElement> T create(IElementType<T> type);

	public IGmfAttribute createGmfAttribute();
	public IGmfComponent createGmfComponent();
	public IGmfElement createGmfElement();
	public IGmfLibrary createGmfLibrary();
	public IGmfList createGmfList();
	public IGmfMeta createGmfMeta();
	public IGmfModel createGmfModel();
	public IGmfRef createGmfRef();
}
