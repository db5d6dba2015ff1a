import java.io.File;
import java.io.IOException;
import java.util.List;

import net.edgemind.ibee.core.iml.domain.Version;
import net.edgemind.ibee.core.resource.IbeeResource;
import net.edgemind.ibee.core.resource.ResourceFactory;
import net.velvero.gmf.model.IGmfMeta;
import net.velvero.gmf.model.IGmfModel;
import net.velvero.gmf.model.converter.AChainedGmfModelConverter;
import net.velvero.gmf.model.converter.AbstractGmfConverter;
import net.velvero.gmf.reader.SaxGmfReader;

/**
 * Converts a stored model (flat XML or nested zip) to VERSION and writes it as a nested zip.
 * Run after the build: java -cp target/classes examples/GmfExample.java IN OUT VERSION
 */
public class GmfExample extends AChainedGmfModelConverter {

	/**
	 * One step to toVersion when the versions differ, none when they are equal.
	 */
	@Override
	protected List<AbstractGmfConverter> getConverter(String fromVersion, String toVersion) {
		if (fromVersion.equals(toVersion)) {
			return List.of();
		}
		return List.of(new AbstractGmfConverter() {
			@Override
			public Version getToVersion() {
				return new Version(toVersion);
			}
		});
	}

	/**
	 * The version stored in the file: the model's, else its domain-version meta entry.
	 */
	String readVersion(File in) throws IOException {
		IbeeResource resource = ResourceFactory.getInstance().createIbeeResource();
		readResource(in, resource);
		IGmfModel model = (IGmfModel) resource.getRoot();
		String version = model.getVersion();
		for (IGmfMeta meta : model.getMeta()) {
			if (version == null && meta.getName().equalsIgnoreCase("domain-version")) {
				version = meta.getValue();
			}
		}
		return version;
	}

	public static void main(String[] args) throws IOException {
		File in = new File(args[0]);
		File out = new File(args[1]);
		GmfExample converter = new GmfExample();
		converter.init(converter.readVersion(in), args[2], "gmf");
		if (!converter.canConvert()) {
			System.out.println("Nothing to convert: " + in + " is already at version " + args[2]);
			return;
		}
		converter.convert(in, out);
		IGmfModel model = new SaxGmfReader().convert(out, ResourceFactory.getInstance().createIbeeResource());
		System.out.println("Converted to version " + converter.getConvertedToVersion().toVersionString());
		System.out.println("Components read back: " + model.getComponents().size());
	}
}
