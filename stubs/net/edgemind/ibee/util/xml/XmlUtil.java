// Stand-in for the ibee framework: XML helpers over the JDK's DOM and StAX.
package net.edgemind.ibee.util.xml;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import net.edgemind.ibee.core.exception.IbeeException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class XmlUtil {

	public static Document readXmlFile(File file) throws IOException {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Empties the document.
	 */
	public static void destroy(Document doc) {
		while (doc.getFirstChild() != null) {
			doc.removeChild(doc.getFirstChild());
		}
	}

	public static Document createNewDocument() throws IOException {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new IOException(e);
		}
	}

	public static void writeXmlFile(Document doc, String path) throws IOException {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(doc), new StreamResult(new File(path)));
		} catch (TransformerException e) {
			throw new IOException(e);
		}
	}

	/**
	 * The direct children of parent with that tag name.
	 */
	public static List<Element> getChildrenByTagName(String name, Element parent) {
		List<Element> result = new ArrayList<>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && node.getNodeName().equals(name)) {
				result.add((Element) node);
			}
		}
		return result;
	}

	public static Element getFirstChildByTagName(String name, Element parent) {
		List<Element> children = getChildrenByTagName(name, parent);
		return children.isEmpty() ? null : children.get(0);
	}

	public static String getAttribute(Element element, String name, boolean required) {
		return getAttribute(element, name, required, null);
	}

	/**
	 * def for a missing attribute; a required one that is missing throws.
	 */
	public static String getAttribute(Element element, String name, boolean required, String def) {
		if (!element.hasAttribute(name)) {
			if (required) {
				throw new IbeeException("Missing attribute '" + name + "' in <" + element.getTagName() + ">");
			}
			return def;
		}
		return element.getAttribute(name);
	}

	/**
	 * A null value leaves the attribute out; a required one throws.
	 */
	public static void setAttribute(Element element, String name, String value, boolean required) {
		if (value == null) {
			if (required) {
				throw new IbeeException("Missing value of attribute '" + name + "'");
			}
			return;
		}
		element.setAttribute(name, value);
	}

	public static XMLStreamWriter createStreamWriter(Writer writer) throws XMLStreamException {
		return XMLOutputFactory.newInstance().createXMLStreamWriter(writer);
	}
}
