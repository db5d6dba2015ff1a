// Stand-in for the ibee framework: a resource holds a root element and a list of libraries, each
// with a descriptor that keeps its url.
package net.edgemind.ibee.core.resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.edgemind.ibee.core.iml.model.IElement;
import net.edgemind.ibee.core.iml.model.impl.ElementImpl;
import net.edgemind.ibee.core.library.IbeeLibrary;

public class IbeeResource {

	private IElement root;
	private final List<IbeeLibrary> libraries = new ArrayList<>();
	private final Map<IbeeLibrary, Descriptor> descriptors = new HashMap<>();

	public void putObject(IElement element) {
		((ElementImpl) element).giSetResource(this);
	}

	public void setRoot(IElement root) {
		this.root = root;
	}

	public IElement getRoot() {
		return root;
	}

	/**
	 * The stand-in sends no notifications.
	 */
	public void disableNotifications() {
	}

	public List<IbeeLibrary> getLibraries() {
		return libraries;
	}

	/**
	 * A library that is already there keeps its place and takes the new url.
	 */
	public void addLibrary(IbeeLibrary library, String url, int index) {
		if (!libraries.contains(library)) {
			libraries.add(index, library);
		}
		descriptors.put(library, new Descriptor(url));
	}

	public Descriptor getDescriptor(IbeeLibrary library) {
		return descriptors.get(library);
	}

	public static class Descriptor {

		private final String url;

		Descriptor(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}
	}
}
