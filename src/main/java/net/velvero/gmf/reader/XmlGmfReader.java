/*
 * Rebuilds a model from an XML file: the document is parsed, a fresh model is registered as the
 * root of the given resource, and the "version" and "root" attributes of the document element are
 * copied onto it. Each top-level "element" child then becomes a component, filled in order with
 * its attributes, named references and reference lists. The "library" children are added to the
 * resource last. The parsed document is destroyed in a finally block, whether reading succeeds or
 * throws.
 */
package net.velvero.gmf.reader;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.edgemind.ibee.core.library.IbeeLibrary;
import net.edgemind.ibee.core.resource.IbeeResource;
import net.edgemind.ibee.util.string.StringUtil;
import net.edgemind.ibee.util.xml.XmlUtil;
import net.velvero.gmf.model.IGmfComponent;
import net.velvero.gmf.model.IGmfDomain;
import net.velvero.gmf.model.IGmfElement;
import net.velvero.gmf.model.IGmfList;
import net.velvero.gmf.model.IGmfModel;
import net.velvero.gmf.model.IGmfRef;
import net.velvero.gmf.util.GmfHelper;
import net.velvero.gmf.util.GmfUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Reads XML serialized model
 * 
 */
public class XmlGmfReader {

	/**
	 * Reads specified input file in xml format and returns GmfModel.
	 * The XmlUtil is used to read the xml file.
	 * @param in the xml file to read
	 * @param resource the resource the new model is put into
	 * @return the read model
	 * @throws IOException if the file cannot be read
	 */
	public IGmfModel convert(File in, IbeeResource resource) throws IOException {
		Document doc = null;
		try {
			doc = XmlUtil.readXmlFile(in);
			IGmfModel model = IGmfDomain.instance.createGmfModel();
			// The model is registered before parsing because parseComponents and readLibraries
			// reach the resource only through model.giGetResource().
			resource.putObject(model);
			resource.setRoot(model);
			
			Element root = doc.getDocumentElement();
			model.setVersion(XmlUtil.getAttribute(root, "version", false, null));
			// -1 is passed as the fallback, so a missing or unparsable "root" leaves the model
			// root unset, while root="12" yields a reference to id 12.
			Long rootId = StringUtil.toLong(XmlUtil.getAttribute(root, "root", false, null), -1L);
			if (rootId != null && rootId >= 0) {
				IGmfRef ref = GmfUtil.createRef(rootId);
				if (ref != null) {
					model.setRoot(ref);
				}
			}
			
			parseComponents(root, model);
			
			readLibraries(root, model.giGetResource());
			return model;
		} finally {
			// doc stays null when readXmlFile throws, so only a document that was actually parsed
			// is destroyed.
			if (doc != null) {
				XmlUtil.destroy(doc);
			}
		}
		
	}
	
	protected void readLibraries(Element parent, IbeeResource resource) {
		List<Element> libs = XmlUtil.getChildrenByTagName("library", parent);
		int index = 0;
		for (Element eLib : libs) {
			IbeeLibrary lib = new IbeeLibrary();
			lib.setName(eLib.getAttribute("name"));
			String url = eLib.getAttribute("url");
			// index counts the libraries in document order, so the first gets position 0, the next
			// 1, and so on.
			resource.addLibrary(lib, url, index++);
		}
	}
	
	protected void parseComponents(Element parent, IGmfModel model) {
		List<Element> elements = XmlUtil.getChildrenByTagName("element", parent);
		GmfHelper helper = new GmfHelper(model.giGetResource());
		for (Element e : elements) {
			String type = XmlUtil.getAttribute(e, "type", false, "");
			String domain = XmlUtil.getAttribute(e, "domain", false, "");
			long id = StringUtil.toLong(XmlUtil.getAttribute(e, "id", false), -1L);
			// The "parent" lookup passes true, the same flag the writer uses when it sets this
			// attribute.
			long parentId = StringUtil.toLong(XmlUtil.getAttribute(e, "parent", true), -1L);
			IGmfComponent component = helper.createComponent(id, parentId, type, domain, model);
			parseAttributes(e, component);
			// Nested "element" tags inside a component are named references handled by
			// parseElements, not further components.
			parseElements(e, component);
			parseLists(e, component);
		}
	}
	
	protected void parseAttributes(Element parent, IGmfComponent component) {
		List<Element> elements = XmlUtil.getChildrenByTagName("attribute", parent);
		for (Element e : elements) {
			String name = XmlUtil.getAttribute(e, "name", false, "");
			String value = e.getTextContent();
			GmfUtil.setAttribute(name, value, component);
		}
	}
	
	protected void parseElements(Element parent, IGmfComponent component) {
		List<Element> elements = XmlUtil.getChildrenByTagName("element", parent);
		for (Element e : elements) {
			String name = XmlUtil.getAttribute(e, "name", false, "");
			// The named element is created even when no usable id follows, leaving its reference
			// unset.
			IGmfElement gmfEl = GmfUtil.createElement(name, component);
			Element elId = XmlUtil.getFirstChildByTagName("id", e);
			if (elId != null) {
				long id = StringUtil.toLong(elId.getTextContent(), -1L);
				if (id >= 0) {
					IGmfRef ref = GmfUtil.createRef(id);
					if (ref != null) {
						gmfEl.setRef(ref);
					}
				}
			}
		}
	}
	
	protected void parseLists(Element parent, IGmfComponent component) {
		List<Element> elements = XmlUtil.getChildrenByTagName("list", parent);
		for (Element e : elements) {
			String name = XmlUtil.getAttribute(e, "name", false, "");
			IGmfList gmfList = GmfUtil.createList(name, component);
			Element elId = XmlUtil.getFirstChildByTagName("ids", e);
			if (elId != null) {
				// Text "5,7" splits into two pieces giving references 5 and 7; a piece that does
				// not parse falls back to -1 and is skipped.
				String[] ids = elId.getTextContent().split(",");
				for (String id_s : ids) {
					long id = StringUtil.toLong(id_s, -1L);
					if (id >= 0) {
						IGmfRef ref = GmfUtil.createRef(id);
						if (ref != null) {
							gmfList.addRef(ref);
						}
					}
				}
			}
		}
	}
}
