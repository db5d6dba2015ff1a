/*
 * Streams a GMF XML document, read either from a plain file or from the _model.xml entry of a zip
 * archive, through a StAX event reader and builds an IGmfModel inside the given resource. convert
 * tracks the nesting depth, a stack of open XML elements and a stack of open components. Each
 * second-level element switches a STEP mode, and that mode decides how later start elements and
 * text are read: as meta attributes, as library name and url entries, or as the component tree
 * under root. Components are created through GmfHelper, which also caches them by id, and every
 * parent link becomes an element or list feature that holds an id ref.
 */
package net.velvero.gmf.reader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import net.edgemind.ibee.core.log.LogableAndMonitored;
import net.edgemind.ibee.core.resource.IbeeResource;
import net.edgemind.ibee.core.resource.ResourceException;
import net.edgemind.ibee.util.file.FileUtil;
import net.edgemind.ibee.util.string.StringUtil;
import net.velvero.gmf.model.IGmfComponent;
import net.velvero.gmf.model.IGmfDomain;
import net.velvero.gmf.model.IGmfElement;
import net.velvero.gmf.model.IGmfLibrary;
import net.velvero.gmf.model.IGmfList;
import net.velvero.gmf.model.IGmfMeta;
import net.velvero.gmf.model.IGmfModel;
import net.velvero.gmf.util.GmfHelper;

public class SaxGmfReader extends LogableAndMonitored {

	/**
	 * Model built by the current convert call; createComponent adds every component to it.
	 */
	IGmfModel model;

	/**
	 * Marks which second-level section is being read; it changes only on a level-2 meta, libraries
	 * or root start element and stays set until another one of these appears.
	 */
	enum STEP {
		OTHER, PARSE_META, PARSE_LIB, PARSE_RESOURCE
	}

	/**
	 * Components whose XML elements are still open; the top one is the parent of the next nested
	 * component and the owner of any text features.
	 */
	Stack<IGmfComponent> components = new Stack<>();
	/**
	 * Start elements that are still open, innermost on top; after each start element its size
	 * equals level.
	 */
	Stack<StartElement> xmlStack = new Stack<>();
	/**
	 * Records, per depth, whether the element opened at that depth pushed a component, so the
	 * matching end element knows whether to pop. Root is stored as false, so its component is
	 * never popped.
	 */
	Map<Integer, Boolean> xmlComponents = new HashMap<>();

	/**
	 * Set from the root element's domain attribute and used by getDomain for components that have
	 * no domain attribute of their own.
	 */
	String defaultDomain;

	STEP step = STEP.OTHER;
	/**
	 * Library that the name and url text events fill; it is replaced on each library start
	 * element.
	 */
	IGmfLibrary currLibrary;

	GmfHelper gmfHelper;

	/**
	 * The zip archive that the model is read from, if any; convert closes it when it is done.
	 */
	ZipFile zip;

	public String getDefaultDomain() {
		return this.defaultDomain;
	}

	public void setDefaultDomain(String defaultDomain) {
		this.defaultDomain = defaultDomain;
	}

	/**
	 * Returns the new model, which is stored in the resource and set as its root before parsing
	 * starts, so a partly built model stays there if parsing fails. XML errors are rethrown as
	 * IOException.
	 */
	public IGmfModel convert(File in, IbeeResource resource) throws IOException {
		this.gmfHelper = new GmfHelper(resource);

		XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
		// do not resolve external entities
		xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		// Coalescing reports adjacent character data as one Characters event, which keeps ids and
		// comma-separated ref lists in one piece.
		xmlInputFactory.setProperty(XMLInputFactory.IS_COALESCING, true);
		InputStream xmlInput = null;

		this.model = IGmfDomain.instance.createGmfModel();
		resource.putObject(this.model);
		resource.setRoot(this.model);

		XMLEventReader xmlEventReader = null;

		this.interruptIfCancelled();
		try {
			xmlInput = createInputStream(in);
			xmlEventReader = xmlInputFactory.createXMLEventReader(xmlInput);

			// Depth of the current element: the document element is 1, so the meta, libraries and
			// root sections sit at 2.
			int level = 0;
			while (xmlEventReader.hasNext()) {
				this.interruptIfCancelled();
				XMLEvent xmlEvent = xmlEventReader.nextEvent();

				if (xmlEvent.isStartElement()) {
					level++;
					// Reset for every new element; it is set to true below only when this element
					// pushes a component.
					xmlComponents.put(level, false);

					StartElement el = xmlEvent.asStartElement();
					xmlStack.add(el);

					if (level == 2 && el.getName().getLocalPart().equals("meta")) {

						step = STEP.PARSE_META;
						
						// Each attribute of the meta element becomes one IGmfMeta name/value pair;
						// child elements and text of meta are not read.
						Iterator<Attribute> it = el.getAttributes();
						while (it.hasNext()) {
							Attribute attr = it.next();
							
							IGmfMeta meta = IGmfDomain.instance.createGmfMeta();
							model.addMeta(meta);
							
							meta.setName(attr.getName().getLocalPart());
							meta.setValue(attr.getValue());
							
						}
						
					} else if (level == 2 && el.getName().getLocalPart().equals("libraries")) {
						step = STEP.PARSE_LIB;
					} else if (level == 2 && el.getName().getLocalPart().equals("root")) {
						// createComponent reads the id attribute, so root needs one. The root
						// component gets parent id -1 and takes its type from the type attribute.
						step = STEP.PARSE_RESOURCE;
						defaultDomain = getAttribute(el, "domain");
						String type = getAttribute(el, "type");

						IGmfComponent component = createComponent(el, null);
						components.push(component);

						component.setType(type);
						model.setRoot(gmfHelper.createRef(component));
					} else if (step == STEP.PARSE_RESOURCE && isComponent(el)) {
						xmlComponents.put(level, true);
						IGmfComponent parentComponent = components.peek();
						IGmfComponent component = createComponent(el, parentComponent);
						components.push(component);

						// The enclosing XML element is second from the top, because el has just
						// been pushed.
						StartElement elParent = xmlStack.get(xmlStack.size() - 2);

						// Example: <child id="5" type="T"> inside <comp id="4"> becomes element
						// feature child of component 4. <items><T id="6"/></items> inside
						// component 4 becomes list feature items holding ref 6, and its type T is
						// taken from the tag name.
						if (isComponent(elParent)) {
							// component nested directly in a component -> single element feature
							String typeName = getAttribute(el, "type", null);
							component.setType(typeName);

							String featureName = el.getName().getLocalPart();
							IGmfElement elFeature = gmfHelper.createElement(featureName, parentComponent);
							elFeature.setRef(gmfHelper.createRef(component));
						} else {
							String typeName = el.getName().getLocalPart();
							component.setType(typeName);

							String featureName = elParent.getName().getLocalPart();
							IGmfList listFeature = gmfHelper.createList(featureName, parentComponent);
							listFeature.addRef(gmfHelper.createRef(component));
						}
					}

					// Every library element met while in the libraries section, at any depth,
					// starts a new current library.
					if (step == STEP.PARSE_LIB) {
						if (el.getName().getLocalPart().equals("library")) {
							currLibrary = IGmfDomain.instance.createGmfLibrary();
							model.addLibrary(currLibrary);
						}
					}

				} else if (xmlEvent.isCharacters()) {
					Characters chars = xmlEvent.asCharacters();
					String text = chars.getData();

					// in libraries area fill the current library
					if (step == STEP.PARSE_LIB) {
						// Text is routed by the innermost open element: name and url text goes to
						// the library that was started last.
						if (xmlStack.peek().getName().getLocalPart().equals("name")) {
							currLibrary.setName(text);
						} else if (xmlStack.peek().getName().getLocalPart().equals("url")) {
							currLibrary.setUrl(text);
						}
					}

					// in resource area attributes or references can stand
					// together with components!
					// we only parse an reference or an attribute if the text
					// chunk contains
					// text
					if (step == STEP.PARSE_RESOURCE && text != null && text.trim().length() > 0) {
						// The condition above skips whitespace-only text between child elements;
						// any remaining text belongs to the innermost open element and the
						// innermost open component.
						StartElement parentEl = xmlStack.peek();
						IGmfComponent component = components.peek();

						// Example: <owner ref="true">12</owner> gives a non-contained element
						// feature owner with ref 12. A ref attribute of "TRUE" matches too, and
						// text that toLong maps to -1 adds nothing.
						if (isRefFeature(parentEl)) {
							// element is reference
							String featureName = parentEl.getName().getLocalPart();
							Long id = StringUtil.toLong(text, -1L);
							if (id != -1L) {
								IGmfElement elFeature = gmfHelper.createElement(featureName, component);
								elFeature.setContained(false);
								elFeature.setRef(gmfHelper.createRef(id));
							}
						} else if (isRefListFeature(parentEl)) {
							// element is reflist
							String featureName = parentEl.getName().getLocalPart();
							IGmfList listFeature = null;
							// Example: "3,x,7" yields refs 3 and 7 if toLong maps x to -1. The
							// list is created only when the first valid id appears, so text with
							// no valid id adds no feature.
							for (String nextId : text.split(",")) {
								Long id = StringUtil.toLong(nextId, -1L);
								if (id != -1L) {
									if (listFeature == null) {
										listFeature = gmfHelper.createList(featureName, component);
										listFeature.setContained(false);
									}
									listFeature.addRef(gmfHelper.createRef(id));
								}
							}
						} else {

							// the text of an attribute can arrive in several
							// chunks, so append it to the value already
							// stored in the component

							String attrName = parentEl.getName().getLocalPart();
							String textPre = gmfHelper.getAttributeValue(attrName, component);
							if (textPre != null) {
								text = textPre + text;
							}

							gmfHelper.setAttribute(attrName, text, component);
						}

					}
				}

				if (xmlEvent.isEndElement()) {
					// Only elements that pushed a component pop one. level is read before it is
					// decremented, so it matches the depth stored at the start element.
					if (step == STEP.PARSE_RESOURCE && xmlComponents.get(level)) {
						components.pop();
					}

					level--;
					xmlStack.pop();

				}

			}

		} catch (XMLStreamException e) {
			throw new IOException(e);
		} finally {
			if (xmlEventReader != null) {
				try {
					xmlEventReader.close();
				} catch (XMLStreamException e) {
					throw new ResourceException(e);
				}
			}
			// Closing the event reader does not close the stream it reads, nor the zip archive.
			if (xmlInput != null) {
				xmlInput.close();
			}
			if (zip != null) {
				zip.close();
			}
		}

		return this.model;
	}

	private boolean isRefFeature(StartElement el) {
		if (getAttribute(el, "ref") != null && getAttribute(el, "ref").equalsIgnoreCase("true")) {
			return true;
		}

		return false;
	}

	private boolean isRefListFeature(StartElement el) {
		if (getAttribute(el, "reflist") != null && getAttribute(el, "reflist").equalsIgnoreCase("true")) {
			return true;
		}

		return false;
	}

	/**
	 * Any element that carries an id attribute counts as a component, whatever its tag.
	 */
	private boolean isComponent(StartElement el) {
		if (el.getAttributeByName(new QName("id")) != null) {
			return true;
		}

		return false;
	}

	private String getAttribute(StartElement el, String attr) {
		return getAttribute(el, attr, null);
	}

	private String getAttribute(StartElement el, String attr, String def) {
		Attribute attribute = el.getAttributeByName(new QName(attr));
		if (attribute != null) {
			return attribute.getValue();
		}

		return def;
	}

	private String getType(StartElement el) {
		return getAttribute(el, "type");
	}

	/**
	 * el must have an id attribute; its value goes through toLong with default -1. The type stays
	 * null for the caller to set.
	 */
	private IGmfComponent createComponent(StartElement el, IGmfComponent parent) {
		long id = StringUtil.toLong(el.getAttributeByName(new QName("id")).getValue(), -1L);
		String domain = getDomain(el);

		Long parentId = parent != null ? parent.getId() : -1L;
		return gmfHelper.createComponent(id, parentId, null, domain, this.model);
	}

	private String getDomain(StartElement el) {
		String domain = getAttribute(el, "domain");
		if (domain == null) {
			return defaultDomain;
		} else {
			return domain;
		}
	}

	/**
	 * FileUtil decides whether the file is a zip, which must then contain _model.xml. The archive
	 * is kept in zip so that convert can close it after parsing.
	 */
	private InputStream createInputStream(File file) throws IOException {
		zip = null;
		if (FileUtil.isZipFile(file)) {
			zip = new ZipFile(file);
			ZipEntry entry = zip.getEntry("_model.xml");
			if (entry == null) {
				throw new IOException("no _model.xml entry in " + file);
			}
			return new BufferedInputStream(zip.getInputStream(entry));
		} else {
			return FileUtil.openInputStream(file);
		}
	}
}
