/*
 * Builds an in-memory DOM tree for a GMF model and saves it as one XML file. write prepares the
 * resolver and creates a "model" root carrying the version and the resolved root component's id.
 * Under that root it appends one flat "element" entry per component, then one "library" entry per
 * resource library. Each component entry nests its attributes, single references and reference
 * lists, and references are stored only as numeric ids, so components are linked by id rather than
 * nested.
 */
package net.velvero.gmf.writer;

import java.io.File;
import java.io.IOException;

import net.edgemind.ibee.core.library.IbeeLibrary;
import net.edgemind.ibee.core.resource.IbeeResource;
import net.edgemind.ibee.util.xml.XmlUtil;
import net.velvero.gmf.model.IGmfAttribute;
import net.velvero.gmf.model.IGmfComponent;
import net.velvero.gmf.model.IGmfElement;
import net.velvero.gmf.model.IGmfList;
import net.velvero.gmf.model.IGmfModel;
import net.velvero.gmf.model.IGmfRef;
import net.velvero.gmf.util.GmfHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DomGmfWriter {

	public DomGmfWriter() {
	}
	
	/**
	 * Replaced at the start of each write call, and only write reads it.
	 */
	GmfHelper resolver;
	
	public void write(IGmfModel model, File out) throws IOException {
		resolver = new GmfHelper(model.giGetResource());
		Document doc = XmlUtil.createNewDocument();
		Element root = doc.createElement("model");
		String version = model.getVersion();
		if (version != null) root.setAttribute("version", version);
		IGmfComponent rootComponent = resolver.resolve(model.getRoot(),model.giGetResource());
		// When the model's root does not resolve to a component, the root attribute is left out.
		if (rootComponent != null) root.setAttribute("root", "" + rootComponent.getId());
		doc.appendChild(root);
		// Components are appended before libraries, so in the saved file every element entry comes
		// before every library entry.
		writeComponents(model, root);
		writeLibraries(model.giGetResource(), root);
		XmlUtil.writeXmlFile(doc, out.getAbsolutePath());
	}
	
	public void writeLibraries(IbeeResource resource, Element parent) {
		for (IbeeLibrary lib : resource.getLibraries()) {
			String name = lib.getName();
			// The URL is looked up through the resource's descriptor for the library, not read
			// from the library object itself.
			String url = resource.getDescriptor(lib).getUrl();
			Element xml = parent.getOwnerDocument().createElement("library");
			parent.appendChild(xml);
			xml.setAttribute("name",name);
			xml.setAttribute("url", url);
		}
	}
	
	public void writeComponents(IGmfModel model, Element parent) {
		for (IGmfComponent gmfComponent : model.getComponents()) {
			Element xmlComponent = parent.getOwnerDocument().createElement("element");
			parent.appendChild(xmlComponent);
			String type = gmfComponent.getType();
			String domain = gmfComponent.getDomain();
			Long id = gmfComponent.getId();
			Long parentId = gmfComponent.getParentId();
			if (type != null) xmlComponent.setAttribute("type", type);
			if (domain != null) xmlComponent.setAttribute("domain", domain);
			if (id != null) xmlComponent.setAttribute("id", "" + id);
			if (parentId != null) XmlUtil.setAttribute(xmlComponent, "parent", "" + parentId, true);
			
			// Inside each component entry the children appear in a fixed order: attributes, then
			// single references, then lists.
			writeAttributes(gmfComponent, xmlComponent);
			writeElements(gmfComponent, xmlComponent);
			writeLists(gmfComponent, xmlComponent);
		}
	}
	
	protected void writeAttributes(IGmfComponent component, Element parent) {
		for (IGmfAttribute gmfAttr :  component.getAttributes()) {
			String name = gmfAttr.getName();
			String value = gmfAttr.getValue();
			Element xmlAttribute = parent.getOwnerDocument().createElement("attribute");
			parent.appendChild(xmlAttribute);
			xmlAttribute.setAttribute("name", name);
			xmlAttribute.setTextContent(value);
		}
	}
	
	protected void writeElements(IGmfComponent component, Element parent) {
		for (IGmfElement gmfElement : component.getElements()) {
			String name = gmfElement.getName();
			IGmfRef gmfRef = gmfElement.getRef();
			if (gmfRef != null) {
				long id = gmfRef.getId();
				// A reference with a negative id is skipped entirely, so no element entry without
				// an id is produced.
				if (id >= 0) {
					Element xmlElement = parent.getOwnerDocument().createElement("element");
					parent.appendChild(xmlElement);
					xmlElement.setAttribute("name", name);
					Element xmlId = parent.getOwnerDocument().createElement("id");
					xmlElement.appendChild(xmlId);
					xmlId.setTextContent(""+id);
				}
			}
		}
	}
	
	protected void writeLists(IGmfComponent component, Element parent) {
		for (IGmfList gmfList : component.getLists()) {
			String name = gmfList.getName();
			// Non-negative ids are joined with commas and negative ones are dropped; for example,
			// refs with ids 4, -1 and 7 give "4,7".
			StringBuffer buf = new StringBuffer();
			for (IGmfRef gmfRef : gmfList.getRef()) {
				long id = gmfRef.getId();
				if (id >= 0) {
					if (buf.length() > 0) buf.append(",");
					buf.append(""+id);
				}
			}
			// A list that is empty, or whose ids are all negative, produces no list entry at all.
			if (buf.length() > 0) {
				Element xmlList = parent.getOwnerDocument().createElement("list");
				parent.appendChild(xmlList);
				xmlList.setAttribute("name", name);
				Element xmlIds = parent.getOwnerDocument().createElement("ids");
				xmlList.appendChild(xmlIds);
				xmlIds.setTextContent(buf.toString());
			}
		}
	}
}
