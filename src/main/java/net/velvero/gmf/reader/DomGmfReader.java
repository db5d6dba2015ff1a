/*
 * Builds a GMF model from an XML file. convert reads the document, creates a model, registers it
 * in the resource as an object and as the root, then walks the document element's children.
 * Top-level "element" nodes become components through parseComponents, which reads each one's
 * "attribute", "element" and "list" children in that order. "library" nodes become libraries on
 * the resource. All creation goes through the GmfHelper field that convert sets, so the parse
 * methods rely on convert having run first.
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

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DomGmfReader {

	/**
	 * Replaced at the start of each convert call, so the parse methods work against the helper
	 * bound to that call's resource.
	 */
	GmfHelper			gmfHelper;

	public IGmfModel convert(File in, IbeeResource resource) throws IOException {
		Document doc = null;
		gmfHelper = new GmfHelper(resource);
		try {
			doc = XmlUtil.readXmlFile(in);
			IGmfModel model = IGmfDomain.instance.createGmfModel();
			// The model is registered and made the resource root before any child is parsed;
			// readLibraries later receives the resource through model.giGetResource().
			resource.putObject(model);
			resource.setRoot(model);
			Element root = doc.getDocumentElement();
			model.setVersion(XmlUtil.getAttribute(root, "version", false, null));
			// Falls back to -1 when the attribute is absent; for example, root="7" creates a ref
			// with id 7 and sets it as the model root, while a negative value sets no root.
			Long rootId = StringUtil.toLong(XmlUtil.getAttribute(root, "root", false, null), -1L);
			if (rootId != null && rootId >= 0) {
				IGmfRef ref = gmfHelper.createRef(rootId);
				if (ref != null) {
					model.setRoot(ref);
				}
			}
			parseComponents(root, model);
			readLibraries(root, model.giGetResource());
			return model;
		} finally {
			// doc stays null if reading the file failed, so only a parsed document is released,
			// whether parsing then succeeds or throws.
			if (doc != null) {
				XmlUtil.destroy(doc);
			}
		}
	}

	protected void readLibraries(Element parent, IbeeResource resource) {
		List<Element> libs = XmlUtil.getChildrenByTagName("library", parent);
		// Running position passed to addLibrary, so libraries are added in document order starting
		// at 0.
		int index = 0;
		for (Element eLib : libs) {
			IbeeLibrary lib = new IbeeLibrary();
			lib.setName(eLib.getAttribute("name"));
			String url = eLib.getAttribute("url");
			resource.addLibrary(lib, url, index++);
		}
	}

	protected void parseComponents(Element parent, IGmfModel model) {
		List<Element> elements = XmlUtil.getChildrenByTagName("element", parent);
		for (Element e : elements) {
			String type = XmlUtil.getAttribute(e, "type", false, "");
			String domain = XmlUtil.getAttribute(e, "domain", false, "");
			long id = StringUtil.toLong(XmlUtil.getAttribute(e, "id", false), -1L);
			// Both ids fall back to -1, so a component without a parent attribute reaches
			// createComponent with parentId -1.
			long parentId = StringUtil.toLong(XmlUtil.getAttribute(e, "parent", true), -1L);
			IGmfComponent component = gmfHelper.createComponent(id, parentId, type, domain, model);
			// Attributes, element slots and lists are read only after createComponent has returned
			// the component they are stored on.
			parseAttributes(e, component);
			parseElements(e, component);
			parseLists(e, component);
		}
	}

	protected void parseAttributes(Element parent, IGmfComponent component) {
		List<Element> elements = XmlUtil.getChildrenByTagName("attribute", parent);
		for (Element e : elements) {
			String name = XmlUtil.getAttribute(e, "name", false, "");
			String value = e.getTextContent();
			gmfHelper.setAttribute(name, value, component);
		}
	}

	protected void parseElements(Element parent, IGmfComponent component) {
		List<Element> elements = XmlUtil.getChildrenByTagName("element", parent);
		for (Element e : elements) {
			String name = XmlUtil.getAttribute(e, "name", false, "");
			// The slot is created even when no valid "id" child follows, so such an entry still
			// appears on the component, only without a ref.
			IGmfElement gmfEl = gmfHelper.createElement(name, component);
			Element elId = XmlUtil.getFirstChildByTagName("id", e);
			if (elId != null) {
				long id = StringUtil.toLong(elId.getTextContent(), -1L);
				// Ids read as negative, including the -1 fallback, produce no ref.
				if (id >= 0) {
					IGmfRef ref = gmfHelper.createRef(id);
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
			IGmfList gmfList = gmfHelper.createList(name, component);
			Element elId = XmlUtil.getFirstChildByTagName("ids", e);
			if (elId != null) {
				// The "ids" text is a comma-separated list; for example "4,9" adds refs 4 and then
				// 9, and any entry read as negative is skipped.
				String[] ids = elId.getTextContent().split(",");
				for (String idS : ids) {
					long id = StringUtil.toLong(idS, -1L);
					if (id >= 0) {
						IGmfRef ref = gmfHelper.createRef(id);
						if (ref != null) {
							gmfList.addRef(ref);
						}
					}
				}
			}
		}
	}
}
