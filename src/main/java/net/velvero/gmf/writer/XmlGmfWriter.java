/*
 * Serializes a model into an XML document whose "model" root carries the version and the id of the
 * resolved root component. One "element" child follows per component and one "library" child per
 * resource library, and the document is then saved to the file's absolute path. The tag and
 * attribute names mirror those read back by XmlGmfReader. Components, their attributes, references
 * and lists are visited in the order their getters return them.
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

/**
 * Writes xml serialized models
 * 
 */
public class XmlGmfWriter {

	/**
	 * Writes specified GmfModel to specified file (out)
	 * @param model the model to write
	 * @param out the target file
	 */
	public void write(IGmfModel model, File out) throws IOException {
		Document doc = XmlUtil.createNewDocument();
		
		Element root = doc.createElement("model");
		String version = model.getVersion();
		if (version != null) {
			root.setAttribute("version", version);
		}
		// The root reference is resolved to a component; if it does not resolve, no "root"
		// attribute is written and a reader leaves the model root unset.
		IGmfComponent rootComponent = new GmfHelper(model.giGetResource()).resolve(model.getRoot(), model.giGetResource());
		if (rootComponent != null) {
			root.setAttribute("root", ""+rootComponent.getId());
		}
		doc.appendChild(root);
		writeComponents(model, root);

		writeLibraries(model.giGetResource(), root);
		
		XmlUtil.writeXmlFile(doc, out.getAbsolutePath());
	}
	
	public void writeLibraries(IbeeResource resource, Element parent) {
		for (IbeeLibrary lib : resource.getLibraries()) {
			String name = lib.getName();
			// The url comes from the resource's descriptor for this library, and is what
			// XmlGmfReader hands back to addLibrary.
			String url = resource.getDescriptor(lib).getUrl();
			Element xml = parent.getOwnerDocument().createElement("library");
			parent.appendChild(xml);
			xml.setAttribute("name", name);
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
			// Null fields are left out; on reading, a missing type or domain becomes "" and a
			// missing id or parent falls back to -1.
			if (type != null) {
				xmlComponent.setAttribute("type", type);
			}
			if (domain != null) {
				xmlComponent.setAttribute("domain", domain);
			}
			if (id != null) {
				xmlComponent.setAttribute("id", ""+id);
			}
			if (parentId != null) {
				// XmlUtil.setAttribute with true is used for "parent" only, matching the true flag
				// the reader passes for the same attribute.
				XmlUtil.setAttribute(xmlComponent, "parent", ""+parentId, true);
			}
			writeAttributes(gmfComponent, xmlComponent);
			writeElements(gmfComponent, xmlComponent);
			writeLists(gmfComponent, xmlComponent);
		}
	}
	
	protected void writeAttributes(IGmfComponent component, Element parent) {
		for (IGmfAttribute attr : component.getAttributes()) {
			String name = attr.getName();
			String value = attr.getValue();
			Element xmlAttribute = parent.getOwnerDocument().createElement("attribute");
			parent.appendChild(xmlAttribute);
			xmlAttribute.setAttribute("name", name);
			// The value is stored as the element's text, which the reader takes back with
			// getTextContent.
			xmlAttribute.setTextContent(value);
		}
	}

	protected void writeElements(IGmfComponent component, Element parent) {
		for (IGmfElement element : component.getElements()) {
			String name = element.getName();
			IGmfRef ref = element.getRef();
			// An element with no reference or a negative id produces no XML, so it is not
			// recreated on reading.
			if (ref != null) {
				long id = ref.getId();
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
		for (IGmfList list : component.getLists()) {
			String name = list.getName();
			StringBuffer buf = new StringBuffer();
			for (IGmfRef ref : list.getRef()) {
				// Only non-negative ids are joined, with commas between them: ids 5, -1, 7 give 5,7.
				long id = ref.getId();
				if (id >= 0) {
					if (buf.length() > 0) {
						buf.append(",");
					}
					buf.append(""+id);
				}
			}
			// A list with no non-negative ids, such as one holding only -1, writes no "list" tag
			// at all.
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
