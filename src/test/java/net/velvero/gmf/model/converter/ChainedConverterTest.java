/*
 * Drives AChainedGmfModelConverter with steps that record their calls, to check the whole
 * conversion path. init asks for the step list once; convert reads the input, runs each step's
 * pre, attribute walk and post in turn, and then writes a nested file whose meta records the
 * version, the domain and the writer. Step and Chain both add to one shared log, so the order of
 * all calls is checked with a single list comparison.
 */
package net.velvero.gmf.model.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.edgemind.ibee.core.iml.domain.Version;
import net.edgemind.ibee.core.library.IbeeLibrary;
import net.velvero.gmf.GmfFixture;
import net.velvero.gmf.model.IGmfAttribute;
import net.velvero.gmf.model.IGmfComponent;
import net.velvero.gmf.model.IGmfMeta;
import net.velvero.gmf.model.IGmfModel;
import net.velvero.gmf.reader.SaxGmfReader;
import net.velvero.gmf.writer.DomGmfWriter;
import net.velvero.gmf.writer.SaxGmfWriter;

class ChainedConverterTest {

	@TempDir
	Path dir;

	/**
	 * JUnit creates a new test instance for each test, so every test starts with an empty log.
	 */
	List<String> log = new ArrayList<>();

	class Step extends AbstractGmfConverter {
		final String version;

		Step(String version) {
			this.version = version;
		}

		@Override
		public Version getToVersion() {
			return new Version(version);
		}

		@Override
		protected void pre(IGmfModel model) {
			log.add("pre " + version);
		}

		@Override
		protected void convertAttribute(IGmfAttribute attr, IGmfComponent component) {
			log.add("walk " + version);
			// Each step appends its version to every attribute value, so steps 1.1 and then 2.0
			// turn "Station" into "Station 1.1 2.0".
			attr.setValue(attr.getValue() + " " + version);
		}

		@Override
		protected void post(IGmfModel model) {
			log.add("post " + version);
		}
	}

	class Chain extends AChainedGmfModelConverter {
		final List<AbstractGmfConverter> steps;
		IGmfModel written;

		Chain(AbstractGmfConverter... steps) {
			this.steps = List.of(steps);
		}

		@Override
		protected List<AbstractGmfConverter> getConverter(String fromVersion, String toVersion) {
			log.add(fromVersion + " to " + toVersion);
			return steps;
		}

		/**
		 * Keeps the model handed to the SAX writer, so the test can check its version before it is
		 * written.
		 */
		@Override
		protected void writeResourceSax(File out, IGmfModel modelTo) throws IOException {
			written = modelTo;
			super.writeResourceSax(out, modelTo);
		}
	}

	/**
	 * A LinkedHashMap keeps the meta in file order; if a name occurs twice, its last value wins.
	 */
	static Map<String, String> meta(IGmfModel model) {
		Map<String, String> result = new LinkedHashMap<>();
		for (IGmfMeta meta : model.getMeta()) {
			result.put(meta.getName(), meta.getValue());
		}
		return result;
	}

	@Test
	void convertsAStoredFileThroughEachStepInOrder() throws IOException {
		File in = dir.resolve("in.xml").toFile();
		GmfFixture f = new GmfFixture();
		IbeeLibrary lib = new IbeeLibrary();
		lib.setName("base");
		// The library is registered on the resource so that its URL must survive the DOM write,
		// the conversion and the read.
		f.resource.addLibrary(lib, "lib/base.xml", 0);
		new DomGmfWriter().write(f.model, in);
		File out = dir.resolve("out.gmf").toFile();
		Chain chain = new Chain(new Step("1.1"), new Step("2.0"));
		chain.init("1.0", "2.0", "demo-domain");
		assertTrue(chain.canConvert());
		chain.convert(in, out);

		// getConverter runs during init, before any step. Each step finishes pre, walk and post
		// before the next one starts, and the fixture's single attribute gives one walk per step.
		assertEquals(List.of("1.0 to 2.0", "pre 1.1", "walk 1.1", "post 1.1", "pre 2.0", "walk 2.0", "post 2.0"), log);
		assertEquals("2.0", chain.getConvertedToVersion().toVersionString());
		assertEquals("2.0", chain.written.getVersion());
		IGmfModel read = new SaxGmfReader().convert(out, GmfFixture.newResource());
		// The written meta holds exactly these four entries, all set by the conversion.
		assertEquals(Map.of("domain-version", "2.0", "domain-name", "demo-domain", "xml-writer-name", "SaxResourceWriter",
				"xml-writer-version", "1.0"), meta(read));
		assertEquals("Station 1.1 2.0", read.getComponents().get(0).getAttributes().get(0).getValue());
		assertEquals("lib/base.xml", read.getLibrary().get(0).getUrl());
	}

	@Test
	void initDefaultsEmptyVersionsAndAnEmptyChainCannotConvert() {
		Chain chain = new Chain();
		// A null from-version and an empty to-version both fall back to 1.0, and a chain with no
		// steps cannot convert.
		chain.init(null, "", "demo-domain");
		assertEquals(List.of("1.0 to 1.0"), log);
		assertFalse(chain.canConvert());
	}

	@Test
	void existingMetaIsReusedWhateverItsCase() throws IOException {
		GmfFixture f = new GmfFixture();
		// A differently cased Domain-Name entry already exists. The conversion updates it in place
		// instead of adding domain-name, so the key keeps its case and the meta still has 4
		// entries.
		f.model.createMeta().setName("Domain-Name").setValue("old");
		File in = dir.resolve("in.gmf").toFile();
		new SaxGmfWriter().write(f.model, in);
		File out = dir.resolve("out.gmf").toFile();
		Chain chain = new Chain(new Step("1.1"));
		chain.init("1.0", "1.1", "demo-domain");
		chain.convert(in, out);

		Map<String, String> meta = meta(new SaxGmfReader().convert(out, GmfFixture.newResource()));
		assertEquals("demo-domain", meta.get("Domain-Name"));
		assertEquals(4, meta.size());
	}
}
