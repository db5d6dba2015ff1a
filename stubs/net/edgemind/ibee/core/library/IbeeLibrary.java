// Stand-in for the ibee framework: a library that a resource uses.
package net.edgemind.ibee.core.library;

public class IbeeLibrary {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
