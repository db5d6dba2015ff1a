// Stand-in for the ibee framework: an element that keeps its attributes by feature name and its
// list and element features as live containers that hold what is added to them.
package net.edgemind.ibee.core.iml.model.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.edgemind.ibee.core.context.Context;
import net.edgemind.ibee.core.iml.domain.IAttributeFeature;
import net.edgemind.ibee.core.iml.domain.IElementFeature;
import net.edgemind.ibee.core.iml.domain.IElementType;
import net.edgemind.ibee.core.iml.domain.IOrderedListFeature;
import net.edgemind.ibee.core.iml.model.IElement;
import net.edgemind.ibee.core.resource.IbeeResource;

public class ElementImpl implements IElement {

	private final Map<String, String> attributes = new HashMap<>();
	private final Map<Object, ElementList<?>> lists = new HashMap<>();
	private final Map<Object, ElementSlot<?>> elements = new HashMap<>();
	private IbeeResource resource;
	private ElementImpl holder;
	/**
	 * Takes this element out of its holder's list or element feature.
	 */
	private Runnable detach;

	public ElementImpl(IElementType<?> type) {
	}

	public String giGetAttribute(IAttributeFeature feature) {
		return giGetAttributeRaw(feature.getName());
	}

	public String giGetAttribute(IAttributeFeature feature, Context context) {
		return giGetAttributeRaw(feature.getName());
	}

	public String giGetAttributeRaw(String name) {
		return attributes.get(name);
	}

	public void giSetAttribute(IAttributeFeature feature, String value) {
		giSetAttributeRaw(feature.getName(), value);
	}

	public void giSetAttributeRaw(String name, String value) {
		if (value == null) {
			attributes.remove(name);
		} else {
			attributes.put(name, value);
		}
	}

	@SuppressWarnings("unchecked")
	public <T extends IElement> ElementList<T> giGetList(IOrderedListFeature<T> feature) {
		return (ElementList<T>) lists.computeIfAbsent(feature, f -> new ElementList<T>(this));
	}

	@SuppressWarnings("unchecked")
	public <T extends IElement> ElementSlot<T> giGetElement(IElementFeature<T> feature) {
		return (ElementSlot<T>) elements.computeIfAbsent(feature, f -> new ElementSlot<T>(this));
	}

	@Override
	public IbeeResource giGetResource() {
		if (resource == null && holder != null) {
			return holder.giGetResource();
		}
		return resource;
	}

	public void giSetResource(IbeeResource resource) {
		this.resource = resource;
	}

	@Override
	public void remove() {
		if (detach != null) {
			detach.run();
		}
	}

	@Override
	public String giGetElementId() {
		return giGetAttributeRaw("id");
	}

	private void hold(ElementImpl holder, Runnable detach) {
		this.holder = holder;
		this.detach = detach;
	}

	/**
	 * The live list of a list feature; it fails fast like ArrayList when changed while walked.
	 */
	public static class ElementList<T extends IElement> extends ArrayList<T> {

		private static final long serialVersionUID = 1L;
		private final ElementImpl holder;

		ElementList(ElementImpl holder) {
			this.holder = holder;
		}

		/**
		 * Appends for index -1, else inserts at index.
		 */
		public void addElement(T element, int index) {
			if (index < 0) {
				super.add(element);
			} else {
				super.add(index, element);
			}
			((ElementImpl) element).hold(holder, () -> removeElement(element));
		}

		@Override
		public boolean add(T element) {
			addElement(element, -1);
			return true;
		}

		public void clearElements() {
			for (T element : this) {
				((ElementImpl) element).hold(null, null);
			}
			clear();
		}

		public void removeElement(T element) {
			if (remove(element)) {
				((ElementImpl) element).hold(null, null);
			}
		}
	}

	/**
	 * The value of an element feature.
	 */
	public static class ElementSlot<T extends IElement> {

		private final ElementImpl holder;
		private T element;

		ElementSlot(ElementImpl holder) {
			this.holder = holder;
		}

		public T getElement() {
			return element;
		}

		public void setElement(T element) {
			if (this.element != null) {
				((ElementImpl) this.element).hold(null, null);
			}
			this.element = element;
			if (element != null) {
				((ElementImpl) element).hold(holder, () -> setElement(null));
			}
		}
	}
}
