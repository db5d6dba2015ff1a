// Stand-in for the ibee framework: a named, versioned domain of element types. Nothing reads the
// domain's schema back, so the stand-in does not keep it.
package net.edgemind.ibee.core.iml.domain;

public abstract class Domain implements IDomain {

	public Domain(String name) {
	}

	public void setVersion(String version) {
	}

	public void add(IElementType<?> type) {
	}

	public void finalizeInit() {
	}
}
