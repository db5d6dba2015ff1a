// Stand-in for the ibee framework: a version, made from its version string.
package net.edgemind.ibee.core.iml.domain;

public class Version {

	private final String version;

	public Version(String version) {
		this.version = version;
	}

	public String toVersionString() {
		return version;
	}
}
