package net.velvero.gmf.util;

import java.util.ArrayList;
import java.util.List;

import net.edgemind.ibee.core.iml.model.IElement;
import net.edgemind.ibee.core.resource.IbeeResource;
import net.velvero.gmf.model.IGmfAttribute;
import net.velvero.gmf.model.IGmfComponent;
import net.velvero.gmf.model.IGmfDomain;
import net.velvero.gmf.model.IGmfElement;
import net.velvero.gmf.model.IGmfList;
import net.velvero.gmf.model.IGmfModel;
import net.velvero.gmf.model.IGmfRef;

public class GmfUtil {

	/**
	 * Sets the attribute with the specified name, creates it if necessary.
	 * 
	 * @param name
	 * @param value
	 * @param component
	 * @return
	 */
	public static IGmfAttribute setAttribute(String name, String value, IGmfComponent component) {
		// A case-insensitive match keeps its stored spelling of the name, and only the value is
		// replaced.
		IGmfAttribute result = getAttribute(name, component);
		if (result == null) {
			result = IGmfDomain.instance.createGmfAttribute();
			result.setName(name);
			component.addAttribute(result);
		}
		
		result.setValue(value);
		return result;
	}

	/**
	 * Gets the attribute with the given name. Returns null if none was found
	 * @param name
	 * @param component
	 * @return the found attribute or null
	 */
	public static IGmfAttribute getAttribute(String name, IGmfComponent component) {
		return getAttribute(name, component, false);
	}

	/**
	 * Gets the attribute with the given name.
	 * @param name
	 * @param component
	 * @param create whether to create the attribute if none was found
	 * @return the found attribute or null
	 */
	public static IGmfAttribute getAttribute(String name, IGmfComponent component, boolean create) {
		for (IGmfAttribute a : component.getAttributes()) {
			// Names match ignoring case, and the first match in iteration order wins.
			if (a.getName().equalsIgnoreCase(name)) {
				return a;
			}
		}
		if (!create) {
			return null;
		}
		IGmfAttribute result = IGmfDomain.instance.createGmfAttribute();
		result.setName(name);
		component.addAttribute(result);
		return result;
	}

	public static String getAttributeValue(String name, IGmfComponent component) {
		return getAttributeValue(name, component, null);
	}

	/**
	 * Returns the attribute value or the default value
	 * 
	 * @param name
	 * @param def
	 * @param component
	 * @return
	 */
	public static String getAttributeValue(String name, IGmfComponent component, String def) {
		for (IGmfAttribute a : component.getAttributes()) {
			if (a.getName().equalsIgnoreCase(name)) {
				return a.getValue();
			}
		}
		// The default is used only when no attribute matches. A matching attribute whose value is
		// null still returns null.
		return def;
	}

	/**
	 * Removes the attribute with the specified name, returns the attribute
	 * 
	 * @param name
	 * @param component
	 * @return
	 */
	public static IGmfAttribute removeAttribute(String name, IGmfComponent component) {
		IGmfAttribute a = getAttribute(name, component);
		if (a != null) {
			// Only the first case-insensitive match is removed, and others with the same name
			// stay.
			component.removeAttribute(a);
		}
		return a;
	}

	/**
	 * Gets the list with the specified name
	 * 
	 * @param name
	 * @param component
	 * @return
	 */
	public static IGmfList getList(String name, IGmfComponent component) {
		for (IGmfList l : component.getLists()) {
			if (l.getName().equalsIgnoreCase(name)) {
				return l;
			}
		}
		return null;
	}

	/**
	 * Removes an element of a reference list
	 * 
	 * @param refListName
	 * @param owner
	 * @param element
	 */
	public static void removeListElement(String refListName, IGmfComponent owner, IGmfComponent element) {
		IGmfList list = getList(refListName, owner, false);
		if (list == null) {
			return;
		}
		// This loops over a copy so that removeRef can change the list's refs during the loop.
		// Every ref with a matching id is removed, not just the first.
		List<IGmfRef> refsToDelete = new ArrayList<IGmfRef>(list.getRef());
		for (IGmfRef r : refsToDelete) {
			// The ids are compared with equals because == on boxed Long values compares identity.
			// Refs without an id never match, and neither does anything when the element's id is
			// null.
			if (r.getId() != null && r.getId().equals(element.getId())) {
				list.removeRef(r);
			}
		}
	}

	/**
	 * Gets and removes the list with the specified name from the component.
	 * Returns the list
	 * 
	 * @param name
	 * @param component
	 * @return The list or null
	 */
	public static IGmfList removeList(String name, IGmfComponent component) {
		IGmfList result = getList(name, component);
		if (result != null) {
			component.removeList(result);
		}
		return result;
	}

	/**
	 * Gets and removes the element with the specified name from the component.
	 * Returns the element
	 * 
	 * @param name
	 * @param component
	 * @return The element or null
	 */
	public static IGmfElement removeElement(String name, IGmfComponent component) {
		IGmfElement result = getElement(name, component);
		if (result != null) {
			component.removeElement(result);
		}
		return result;
	}


	public static IGmfElement getElement(String name, IGmfComponent component) {
		for (IGmfElement result : component.getElements()) {
			if (result.getName().equalsIgnoreCase(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Creates a list with the specified name in the component or returns it
	 * if it exists
	 * 
	 * @param name
	 * @param component
	 * @return
	 */
	public static IGmfList createList(String name, IGmfComponent component) {
		return getList(name, component, true);
	}

	/**
	 * Gets or creates and returns the list with the specified name
	 * @param name
	 * @param component
	 * @param create whether to create the list if none was found
	 * @return the found or created list, null if not found and not created
	 */
	public static IGmfList getList(String name, IGmfComponent component, boolean create) {
		// A component whose list collection is null is treated as having no lists, and one is
		// created only when create is set.
		if (component.getLists() != null) {
			for (IGmfList list : component.getLists()) {
				if (list.getName().equalsIgnoreCase(name)) {
					return list;
				}
			}
		}
		if (!create) {
			return null;
		}
		IGmfList result = IGmfDomain.instance.createGmfList();
		component.addList(result);
		result.setName(name);
		return result;
	}

	/**
	 * Creates an element with the specified name in the component or returns it
	 * if it exists
	 * @param name
	 * @param component
	 * @return the found or newly created element
	 */
	public static IGmfElement createElement(String name, IGmfComponent component) {
		return getElement(name, component, true);
	}

	/**
	 * Gets, creates or returns the element with the specified name
	 * @param name
	 * @param component
	 * @param create
	 * @return
	 */
	public static IGmfElement getElement(String name, IGmfComponent component, boolean create) {
		// A component whose element collection is null is treated as having no elements.
		if (component.getElements() != null) {
			for (IGmfElement result : component.getElements()) {
				if (result.getName().equalsIgnoreCase(name)) {
					return result;
				}
			}
		}
		if (!create) {
			return null;
		}
		IGmfElement result = IGmfDomain.instance.createGmfElement();
		component.addElement(result);
		result.setName(name);
		return result;
	}

	/**
	 * Creates a reference to the specified component.
	 * 
	 * @param component
	 * @return
	 */
	public static IGmfRef createRef(IGmfComponent component) {
		IGmfRef result = IGmfDomain.instance.createGmfRef();
		// Only the id is copied, so the ref points at an id rather than holding the component
		// itself.
		result.setId(component.getId());
		return result;
	}

	/**
	 * Creates a reference to the component with the specified ID.
	 * 
	 * @param id
	 * @return
	 */
	public static IGmfRef createRef(long id) {
		IGmfRef result = IGmfDomain.instance.createGmfRef();
		result.setId(id);
		return result;
	}

	/**
	 * Gets the model of the component
	 * 
	 * @param component
	 * @return
	 */
	public static IGmfModel getModel(IGmfComponent component) {
		return getModel(component.giGetResource());
	}

	/**
	 * Gets the root object of the resource as model.
	 * Returns null if the resource does not have a
	 * <code>IGmfModel</code> root object.
	 * 
	 * @param resource
	 * @return
	 */
	public static IGmfModel getModel(IbeeResource resource) {
		IElement root = resource.getRoot();
		// A null root also fails instanceof, so null is returned in that case as well.
		if (root instanceof IGmfModel) {
			return (IGmfModel) root;
		}
		return null;
	}

	/**
	 * Finds a free component ID in the model.
	 * IDs will be checked starting from <code>offset</code>
	 * 
	 * @param model
	 * @param offset
	 */
	public static long findFreeComponentId(IGmfModel model, long offset) {
		// This is one past the highest id at or above offset, not the lowest unused one. For
		// example, offset 10 with ids 3, 12 and 15 gives 16, and ids 3 and 5 give 11. Components
		// with a null id are skipped.
		long max = offset;
		for (IGmfComponent c : model.getComponents()) {
			Long id = c.getId();
			if (id != null && id >= max) {
				max = c.getId();
			}
		}
		return max+1;
	}
}
