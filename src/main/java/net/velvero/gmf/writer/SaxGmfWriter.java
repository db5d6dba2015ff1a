/*
 * Streams a GMF model as indented XML into a zipped file, opened through
 * FileUtil.openZippedOutputStream with the name "_model.xml". write creates a StAX writer over a
 * UTF-8 stream and emits a "resource" element holding the meta entries, a libraries section and
 * the resolved root component, then flushes and closes everything. Contained components are nested
 * inside the list or element that owns them, while non-contained references are written as element
 * ids marked with ref or reflist. The fields writer, resource and resolver are set by write before
 * any helper runs. Every helper that opens a nested level increments indent before writing its
 * children and decrements it before its closing newline, so nl's indentation stays matched.
 */
package net.velvero.gmf.writer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipOutputStream;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import net.edgemind.ibee.core.library.IbeeLibrary;
import net.edgemind.ibee.core.resource.IbeeResource;
import net.edgemind.ibee.util.file.FileUtil;
import net.edgemind.ibee.util.xml.XmlUtil;
import net.velvero.gmf.model.IGmfAttribute;
import net.velvero.gmf.model.IGmfComponent;
import net.velvero.gmf.model.IGmfDomain;
import net.velvero.gmf.model.IGmfElement;
import net.velvero.gmf.model.IGmfLibrary;
import net.velvero.gmf.model.IGmfList;
import net.velvero.gmf.model.IGmfMeta;
import net.velvero.gmf.model.IGmfModel;
import net.velvero.gmf.model.IGmfRef;
import net.velvero.gmf.util.GmfHelper;

public class SaxGmfWriter {

	/**
	 * Number of spaces nl writes after each line break, one per open nesting level.
	 */
	int indent = 0;

	XMLStreamWriter writer;

	IbeeResource resource;
	
	GmfHelper resolver; 

	public void write(IGmfModel model, File file) throws IOException {
		resolver = new GmfHelper(model.giGetResource());
		OutputStream outputStream = createZippedFileOutput(file);
		this.resource = model.giGetResource();
		try {
			try {
				this.writer = XmlUtil.createStreamWriter(new OutputStreamWriter(outputStream,"UTF-8"));
				writer.writeStartDocument();
				nl();
				this.writer.writeStartElement("resource");
				indent++;
				// write meta section
				writeMetaSection(model);
				// write library section
				writeLibraries(model);
				// write resource
				writeResource(model);
				// Decremented before nl so the closing resource tag lines up with its opening tag.
				indent--;
				nl();
				writer.writeEndElement();
				writer.writeEndDocument();
			} finally {
				// The writer is flushed before the stream is closed so that buffered XML reaches
				// the zip entry. The entry is closed before the stream, also when there is no
				// writer or its flush fails.
				try {
					if (writer != null) {
						writer.flush();
					}
				} finally {
					if (outputStream != null) {
						if (outputStream instanceof ZipOutputStream) {
							((ZipOutputStream)outputStream).closeEntry();
						}
						outputStream.close();
					}
					if (writer != null) {
						writer.close();
					}
				}
			}
		} catch (XMLStreamException e) {
			// Stream errors are wrapped so that callers only have to handle IOException.
			throw new IOException(e);
		}
	}

	private void writeResource(IGmfModel model) throws XMLStreamException {
		// A root that does not resolve is left out, so the reader leaves the model's root unset.
		IGmfComponent root = resolver.resolve(model.getRoot(),resource);
		if (root == null) {
			return;
		}
		nl();
		writer.writeStartElement("root");
		indent++;
		writer.writeAttribute("id", "" + root.getId());
		writer.writeAttribute("type", root.getType());
		writer.writeAttribute("domain", root.getDomain());
		// false because the root tag and its id, type and domain have already been written here,
		// so only the component's content is added.
		writeComponent(root, false);
		indent--;
		nl();
		writer.writeEndElement();
	}

	/**
	 * When writeComponentTag is true, the content is wrapped in an element named after the
	 * component's type and carrying its id. Callers that have already opened a tag pass false.
	 * Children are written in the order attributes, lists, elements.
	 */
	void writeComponent(IGmfComponent component, boolean writeComponentTag) throws XMLStreamException {
		if (writeComponentTag) {
			nl();
			writer.writeStartElement(component.getType());
			writer.writeAttribute("id", "" + component.getId());
			indent++;
		}
		// write all attributes
		for (IGmfAttribute attr : component.getAttributes()) {
			writeAttribute(attr.getName(), attr.getValue());
		}
		// write all lists
		for (IGmfList list : component.getLists()) {
			writeList(list, component);
		}
		// write all elements
		for (IGmfElement element : component.getElements()) {
			writeElement(element, component);
		}
		if (writeComponentTag) {
			indent--;
			nl();
			writer.writeEndElement();
		}
	}

	private void writeList(IGmfList list, IGmfComponent component) throws XMLStreamException {
		// The first pass only checks whether any reference resolves. A list where none resolve is
		// omitted completely, so no empty tag is written.
		boolean valid = false;
		for (IGmfRef ref : list.getRef()) {
			IGmfComponent child = resolver.resolve(ref,resource);
			if (child != null) {
				valid = true;
				break;
			}
		}
		if (!valid) return;
		
		nl();
		writer.writeStartElement(list.getName());
		// write the referenced components
		if (list.getContained()) {
			indent++;
			for (IGmfRef ref : list.getRef()) {
				IGmfComponent child = resolver.resolve(ref,resource);
				if (child != null) {
					writeComponent(child, true);
				}
			}
			indent--;
			nl();
		} else {
			// Only references that resolve contribute their element id, not their component id.
			// For example, element ids 3, 5 and 9, where 5 does not resolve, give "3,9".
			StringBuffer buf = new StringBuffer();
			for (IGmfRef ref : list.getRef()) {
				IGmfComponent child = resolver.resolve(ref,resource);
				if (child != null) {
					if (buf.length() > 0) {
						buf.append(",");
					}
					buf.append(ref.giGetElementId());
				}
			}
			// The attribute must be written before writeCharacters, because StAX only accepts
			// attributes directly after a start tag.
			writer.writeAttribute("reflist", "true");
			writer.writeCharacters(buf.toString());
		}
		writer.writeEndElement();
	}

	private void writeElement(IGmfElement element, IGmfComponent component) throws XMLStreamException {
		boolean valid = false;
		IGmfRef ref = element.getRef();
		if (ref != null) {
			IGmfComponent child = resolver.resolve(ref,resource);
			valid = child != null;
		}
		// An element whose reference is null or does not resolve is dropped without any tag.
		if (!valid) return;
		nl();
		writer.writeStartElement(element.getName());
		if (element.getContained()) {
			indent++;
			IGmfComponent child = resolver.resolve(ref, resource);
			String type = child.getType();
			// Id and non-empty type go on the element's own tag, so writeComponent is then called
			// with false to avoid a second wrapping tag.
			writer.writeAttribute("id", "" + child.getId());
			if (type != null && type.length() > 0) {
				writer.writeAttribute("type", type);
			}
			writeComponent(child, false);
			indent--;
			nl();
		} else {
			writer.writeAttribute("ref", "true");
			// A non-contained element holds only the referenced element id as text, flagged with
			// ref="true".
			writer.writeCharacters(""+ref.giGetElementId());
		}
		writer.writeEndElement();
	}

	/**
	 * A single value becomes an element named after it, with the value as its text. For example,
	 * name "label" and value "x" give <label>x</label>.
	 */
	private void writeAttribute(String name, String value) throws XMLStreamException {
		nl();
		writer.writeStartElement(name);
		writer.writeCharacters(value);
		writer.writeEndElement();
	}

	private void writeMetaSection(IGmfModel model) throws XMLStreamException {
		for (IGmfMeta meta : model.getMeta()) {
			nl();
			writer.writeStartElement("meta");
			// Each meta entry gets its own meta element, with one attribute named after the entry.
			writer.writeAttribute(meta.getName(), meta.getValue());
			writer.writeEndElement();
		}
	}

	private void writeLibraries(IGmfModel model) throws XMLStreamException {
		nl();
		writer.writeStartElement("libraries");
		indent++;
		// A flat reader keeps libraries in the resource, not in the model, so both are written.
		List<IGmfLibrary> libs = new ArrayList<>(model.getLibrary());
		for (IbeeLibrary lib : resource.getLibraries()) {
			libs.add(IGmfDomain.instance.createGmfLibrary().setName(lib.getName()).setUrl(resource.getDescriptor(lib).getUrl()));
		}
		for (IGmfLibrary lib : libs) {
			nl();
			writer.writeStartElement("library");
			indent++;
			writeAttribute("name",lib.getName());
			writeAttribute("url",lib.getUrl());
			indent--;
			nl();
			writer.writeEndElement();
		}
		indent--;
		nl();
		writer.writeEndElement();
	}

	/**
	 * Writes the platform line separator, then indent spaces; indent 2 gives a line break followed
	 * by two spaces. The whitespace is written as character data, so it becomes part of the
	 * document's text.
	 */
	private void nl() throws XMLStreamException {
		writer.writeCharacters(FileUtil.lineSeparator());
		char[] chars = new char[indent];
		for (int i = 0; i < indent; i++) {
			chars[i] = ' ';
		}
		String s = new String(chars);
		writer.writeCharacters(s);
	}
	
	private OutputStream createZippedFileOutput(File file) throws IOException {
		return FileUtil.openZippedOutputStream(file, "_model.xml");
	}
}
