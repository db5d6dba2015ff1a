/*
 * Creates, looks up and removes the parts of a GMF model: components, their named attributes,
 * their single element features and list features, and the id refs that those features hold.
 * Lookups scan the component's own collections and match names case-insensitively; the forms that
 * take create=true add a feature when it is missing. Components point to each other only by id, so
 * createComponent registers each new component in the id cache inherited from GmfResolver, and
 * getParent and the resolve methods read that cache. Ids for newly created children come from
 * findFreeComponentId, which remembers the last id it handed out.
 */
package net.velvero.gmf.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.edgemind.ibee.core.exception.IbeeException;
import net.edgemind.ibee.core.iml.model.IElement;
import net.edgemind.ibee.core.resource.IbeeResource;
import net.velvero.gmf.model.IGmfAttribute;
import net.velvero.gmf.model.IGmfComponent;
import net.velvero.gmf.model.IGmfDomain;
import net.velvero.gmf.model.IGmfElement;
import net.velvero.gmf.model.IGmfList;
import net.velvero.gmf.model.IGmfModel;
import net.velvero.gmf.model.IGmfRef;

public class GmfHelper extends GmfResolver {

	/**
	 * Last id handed out by findFreeComponentId; -1 means none yet, so the next call scans the
	 * model.
	 */
	long lastFreeId = -1;

	public GmfHelper(IbeeResource resource) {
		super(resource, null);
		// The helper must be set before initCache runs, because initCache calls helper.getModel to
		// fill the cache with the resource's existing components.
		setHelper(this);
		initCache(resource);
	}

	/**
	 * Looks up parentId in the cache; the result is null when no cached component has that id, as
	 * for a root with parent id -1.
	 */
	public IGmfComponent getParent(IGmfComponent component) {
		if (component == null) {
			return null;
		}

		Long parentId = component.getParentId();
		return resolve(parentId, component.giGetResource());
	}

	/**
	 * Starts at el itself, so el is returned when its own type matches; returns null once a
	 * component's parent is not in the cache.
	 */
	public IGmfComponent findParent(IGmfComponent el, String type) {
		IGmfComponent current = el;
		while (current != null) {
			String currentType = current.getType();
			if (currentType != null && currentType.equalsIgnoreCase(type)) {
				return current;
			}
			current = getParent(current);
		}
		return null;
	}

	/**
	 * With recursive set, the component's attributes and features are cleared first, which drops
	 * refs to its children but leaves those child components in the model. Then every parent
	 * element feature that refers to the component is removed, its ref is taken out of each parent
	 * list, and any list left empty is removed. The component itself stays in the model and the
	 * cache. The loops walk copies, so the parent's collections can change while they run.
	 */
	public IGmfComponent removeComponent(IGmfComponent component, boolean recursive) {
		if (recursive) {
			// remove all attributes
			component.clearAttributes();

			// remove all children
			component.clearElements();

			// remove all lists
			component.clearLists();
		}
		IGmfComponent parent = this.getParent(component);
		if (parent != null) {
			// remove references in parent and maybe the list feature itself
			for (IGmfElement el : new ArrayList<>(parent.getElements())) {
				IGmfRef ref = el.getRef();
				if (ref != null) {
					if (ref.getId().longValue() == component.getId().longValue()) {
						parent.removeElement(el);
					}
				}
			}
			for (IGmfList list : new ArrayList<>(parent.getLists())) {
				List<IGmfRef> refs = list.getRef();
				for (IGmfRef ref : new ArrayList<>(refs)) {
					if (ref.getId().longValue() == component.getId().longValue()) {
						list.removeRef(ref);
					}
				}
				// maybe the list is empty, so remove also this
				if (list.getRef().size() == 0) {
					parent.removeList(list);
				}
			}
		}
		return component;
	}

	public IGmfElement removeElement(String name, IGmfComponent component) {
		IGmfElement element = getElement(name, component);
		if (element != null) {
			component.removeElement(element);
		}
		return element;
	}

	/**
	 * Adds the component to the model and caches it by id, replacing any cache entry that already
	 * has that id.
	 */
	public IGmfComponent createComponent(long id, long parentId, String type, String domain, IGmfModel model) {
		IGmfComponent component = IGmfDomain.instance.createGmfComponent();
		component.setId(id);
		component.setType(type);
		component.setDomain(domain);
		component.setParentId(parentId);
		model.addComponent(component);
		cache.put(component.getId(), component);
		return component;
	}

	/**
	 * Updates the first attribute whose name matches case-insensitively, or adds a new attribute
	 * with that name.
	 */
	public IGmfAttribute setAttribute(String name, String value, IGmfComponent component) {
		IGmfAttribute attr = getAttribute(name, component);
		if (attr == null) {
			attr = IGmfDomain.instance.createGmfAttribute();
			attr.setName(name);
			component.addAttribute(attr);
		}
		attr.setValue(value);
		return attr;
	}

	public IGmfAttribute getAttribute(String name, IGmfComponent component) {
		return getAttribute(name, component, false);
	}

	public IGmfAttribute getAttribute(String name, IGmfComponent component, boolean create) {
		for (IGmfAttribute attr : component.getAttributes()) {
			if (attr.getName().equalsIgnoreCase(name)) {
				return attr;
			}
		}
		if (create) {
			IGmfAttribute attr = IGmfDomain.instance.createGmfAttribute();
			attr.setName(name);
			component.addAttribute(attr);
			return attr;
		}
		return null;
	}

	public String getAttributeValue(String name, IGmfComponent component) {
		return getAttributeValue(name, component, null);
	}

	public String getAttributeValue(String name, IGmfComponent component, String def) {
		for (IGmfAttribute attr : component.getAttributes()) {
			if (attr.getName().equalsIgnoreCase(name)) {
				return attr.getValue();
			}
		}
		return def;
	}

	public IGmfAttribute removeAttribute(String name, IGmfComponent component) {
		IGmfAttribute attr = getAttribute(name, component);
		if (attr != null) {
			component.removeAttribute(attr);
		}
		return attr;
	}

	public IGmfList getList(String name, IGmfComponent component) {
		for (IGmfList list : component.getLists()) {
			if (list.getName().equalsIgnoreCase(name)) {
				return list;
			}
		}
		return null;
	}

	/**
	 * Removes every ref to element's id but keeps the list even when it ends up empty, unlike
	 * removeComponent.
	 */
	public void removeListElement(String listName, IGmfComponent parent, IGmfComponent element) {
		IGmfList list = this.getList(listName, parent, false);
		if (list == null) {
			return;
		}
		for (IGmfRef ref : new ArrayList<>(list.getRef())) {
			if (ref.getId() != null && ref.getId().equals(element.getId())) {
				list.removeRef(ref);
			}
		}
	}

	public IGmfList removeList(String name, IGmfComponent component) {
		IGmfList list = getList(name, component);
		if (list != null) {
			component.removeList(list);
		}
		return list;
	}

	public IGmfElement getElement(String name, IGmfComponent component) {
		for (IGmfElement element : component.getElements()) {
			if (element.getName().equalsIgnoreCase(name)) {
				return element;
			}
		}
		return null;
	}

	public IGmfList createList(String name, IGmfComponent component) {
		return getList(name, component, true);
	}

	public IGmfList getList(String listName, IGmfComponent component, boolean create) {
		if (component.getLists() != null) {
			for (IGmfList list : component.getLists()) {
				if (list.getName().equalsIgnoreCase(listName)) {
					return list;
				}
			}
		}
		if (create) {
			IGmfList list = IGmfDomain.instance.createGmfList();
			component.addList(list);
			list.setName(listName);
			return list;
		}
		return null;
	}

	public void disposeList(String listName, IGmfComponent parent) {
		IGmfList list = getList(listName, parent);
		if (list != null) {
			list.remove();
		}
	}

	/**
	 * The model is the root of the parent's resource. The child gets a fresh id and the parent's
	 * id and domain, and it is added to the model and the cache before its ref is appended to the
	 * list, which is created if missing.
	 */
	public IGmfComponent createListChild(IGmfComponent parent, String listName, String childType) {
		IGmfList list = this.getList(listName, parent, true);
		IGmfModel model = (IGmfModel) parent.giGetResource().getRoot();
		long id = findFreeComponentId(model, 0L);
		IGmfComponent child = createComponent(id, parent.getId(), childType, parent.getDomain(), model);
		addListElement(list, child);
		return child;
	}

	public void addListElement(IGmfList list, IGmfComponent child) {
		list.getRef().add(createRef(child));
	}

	/**
	 * Like createListChild, but the child's ref replaces the ref of the element feature, which is
	 * created if missing.
	 */
	public IGmfComponent createChild(IGmfComponent parent, String elementFeature, String childType) {
		IGmfElement elementHandle = getElement(elementFeature, parent, true);
		IGmfModel model = (IGmfModel) parent.giGetResource().getRoot();
		long id = findFreeComponentId(model, 0L);
		IGmfComponent child = createComponent(id, parent.getId(), childType, parent.getDomain(), model);
		setChild(elementHandle, child);
		return child;
	}

	public void setChild(IGmfComponent parent, String elementFeature, IGmfComponent child) {
		IGmfElement elementHandle = getElement(elementFeature, parent, true);
		setChild(elementHandle, child);
	}

	public void setChild(IGmfElement elementHandle, IGmfComponent child) {
		elementHandle.setRef(createRef(child));
	}

	public IGmfElement createElement(String name, IGmfComponent component) {
		return getElement(name, component, true);
	}

	public IGmfElement getElement(String name, IGmfComponent component, boolean create) {
		if (component.getElements() != null) {
			for (IGmfElement element : component.getElements()) {
				if (element.getName().equalsIgnoreCase(name)) {
					return element;
				}
			}
		}
		if (create) {
			IGmfElement element = IGmfDomain.instance.createGmfElement();
			component.addElement(element);
			element.setName(name);
			return element;
		}
		return null;
	}

	public IGmfRef createRef(IGmfComponent component) {
		IGmfRef ref = IGmfDomain.instance.createGmfRef();
		ref.setId(component.getId());
		return ref;
	}

	public IGmfRef createRef(long id) {
		IGmfRef ref = IGmfDomain.instance.createGmfRef();
		ref.setId(id);
		return ref;
	}

	public IGmfModel getModel(IGmfComponent component) {
		return this.getModel(component.giGetResource());
	}

	public IGmfModel getModel(IbeeResource resource) {
		IElement root = resource.getRoot();
		if (root instanceof IGmfModel) {
			return (IGmfModel) root;
		}
		return null;
	}

	/**
	 * On the first call it scans for the highest id at or above offset: components 1, 4 and 9 with
	 * offset 0 give 10. Later calls return the previous id plus one (11, 12, ...) without scanning
	 * and ignore offset. Each call then checks the model and throws IbeeException if a component
	 * already holds that id.
	 */
	public long findFreeComponentId(IGmfModel model, long offset) {
		long freeId;
		if (lastFreeId == -1) {
			long max = offset;
			for (IGmfComponent comp : model.getComponents()) {
				Long id = comp.getId();
				if (id != null && id >= max) {
					max = comp.getId();
				}
			}
			freeId = max + 1;
		} else {
			freeId = lastFreeId + 1;
		}
		lastFreeId = freeId;

		for (IGmfComponent comp : model.getComponents()) {
			if (comp.getId() == lastFreeId) {
				throw new IbeeException("id " + lastFreeId + " alreayd taken");
			}
		}

		return freeId;
	}
}
