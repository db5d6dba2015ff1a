// Stand-in for the ibee framework: a named, versioned domain that holds its element types.
package net.edgemind.ibee.core.iml.domain;

import java.util.ArrayList;
import java.util.List;

public abstract class Domain implements IDomain {

	private final String name;
	private String version;
	private final List<IElementType<?>> types = new ArrayList<>();
	private boolean finalized = false;

	public Domain(String name) {
		this.name = name;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void add(IElementType<?> type) {
		types.add(type);
	}

	public void finalizeInit() {
		finalized = true;
	}
}
