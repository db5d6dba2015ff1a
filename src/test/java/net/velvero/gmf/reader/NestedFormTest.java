/*
 * Round-trips models through the nested form. SaxGmfWriter writes a zip whose _model.xml entry
 * holds the model, and SaxGmfReader reads either that zip or the entry saved as plain XML. The
 * tests cover meta, libraries, escaped attribute values, contained and non-contained elements and
 * lists, a model without a root, and that reading closes its files. They also check that
 * references read from hand-written nested XML are written back as references.
 */
package net.velvero.gmf.reader;

import static net.velvero.gmf.GmfFixture.ids;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.management.UnixOperatingSystemMXBean;

import net.velvero.gmf.GmfFixture;
import net.velvero.gmf.model.IGmfComponent;
import net.velvero.gmf.model.IGmfElement;
import net.velvero.gmf.model.IGmfList;
import net.velvero.gmf.model.IGmfModel;
import net.velvero.gmf.util.GmfHelper;
import net.velvero.gmf.writer.SaxGmfWriter;

class NestedFormTest {

	@TempDir
	Path dir;

	/**
	 * Reads the _model.xml entry as UTF-8, and try-with-resources closes both the stream and the
	 * zip.
	 */
	static String modelXml(File zip) throws IOException {
		try (ZipFile file = new ZipFile(zip); InputStream in = file.getInputStream(file.getEntry("_model.xml"))) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	@Test
	void saxWriterAndReaderKeepTheModelZippedOrPlain() throws IOException {
		GmfFixture f = new GmfFixture();
		f.model.createMeta().setName("author").setValue("me");
		f.model.createLibrary().setName("base").setUrl("lib/base.xml");
		// The & and the angle brackets check that the writer escapes the value and the reader
		// restores it.
		f.helper.setAttribute("label", "Arm & <Co>", f.root);
		// With contained false, backup and spares only point at the pumps. After reading they stay
		// references (ids 3 and 4), and the component count stays at 4.
		IGmfElement backup = f.helper.createElement("backup", f.root).setContained(false);
		backup.setRef(f.helper.createRef(f.pump1));
		IGmfList spares = f.helper.createList("spares", f.root).setContained(false);
		f.helper.addListElement(spares, f.pump1);
		f.helper.addListElement(spares, f.pump2);
		File zip = dir.resolve("model.gmf").toFile();
		new SaxGmfWriter().write(f.model, zip);
		File plain = dir.resolve("model.xml").toFile();
		// The plain file holds the same XML as the entry, so the loop checks that the reader
		// accepts both forms.
		Files.writeString(plain.toPath(), modelXml(zip));

		for (File file : List.of(zip, plain)) {
			IGmfModel read = new SaxGmfReader().convert(file, GmfFixture.newResource());
			// A new helper is needed for the read model, because the fixture's helper is bound to
			// the original resource.
			GmfHelper helper = new GmfHelper(read.giGetResource());
			assertEquals("author", read.getMeta().get(0).getName());
			assertEquals("me", read.getMeta().get(0).getValue());
			assertEquals("lib/base.xml", read.getLibrary().get(0).getUrl());
			assertEquals(4, read.getComponents().size());
			IGmfComponent root = helper.resolve(read.getRoot(), read.giGetResource());
			assertEquals("plant", root.getType());
			assertEquals("Station", helper.getAttributeValue("name", root));
			assertEquals("Arm & <Co>", helper.getAttributeValue("label", root));
			List<IGmfComponent> pumps = helper.resolveList("pumps", root);
			assertEquals(List.of(3L, 4L), List.of(pumps.get(0).getId(), pumps.get(1).getId()));
			// The pumps keep their type, their domain and their parent id 1 through the round
			// trip.
			assertEquals(List.of("pump", "demo", 1L), List.of(pumps.get(0).getType(), pumps.get(0).getDomain(), pumps.get(0).getParentId()));
			assertEquals("controller", helper.resolveElement("controller", root).getType());
			assertTrue(helper.getElement("controller", root).getContained());
			assertFalse(helper.getElement("backup", root).getContained());
			assertEquals(3L, helper.getElement("backup", root).getRef().getId());
			assertFalse(helper.getList("spares", root).getContained());
			assertEquals(List.of(3L, 4L), ids(helper.getList("spares", root).getRef()));
		}
	}

	/**
	 * Counts the open file descriptors of the process; the cast needs a JVM on Unix that exposes
	 * this MXBean.
	 */
	static long openFiles() {
		return ((UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getOpenFileDescriptorCount();
	}

	@Test
	void readerClosesTheFilesItReads() throws IOException {
		File zip = dir.resolve("model.gmf").toFile();
		new SaxGmfWriter().write(new GmfFixture().model, zip);
		File plain = dir.resolve("model.xml").toFile();
		Files.writeString(plain.toPath(), modelXml(zip));

		// The count must be the same after two reads, so any stream the reader left open would
		// show as a difference.
		long before = openFiles();
		new SaxGmfReader().convert(zip, GmfFixture.newResource());
		new SaxGmfReader().convert(plain, GmfFixture.newResource());
		assertEquals(before, openFiles());
	}

	@Test
	void aModelWithoutRootIsWrittenWithItsMeta() throws IOException {
		// The model has meta but no root, so the writer must handle a missing root.
		IGmfModel model = GmfFixture.newModel(GmfFixture.newResource());
		model.createMeta().setName("author").setValue("me");
		File zip = dir.resolve("empty.gmf").toFile();
		new SaxGmfWriter().write(model, zip);

		IGmfModel read = new SaxGmfReader().convert(zip, GmfFixture.newResource());
		assertNull(read.getRoot());
		assertEquals("me", read.getMeta().get(0).getValue());
	}

	@Test
	void referencesStayReferencesWhenWrittenAgain() throws IOException {
		File in = dir.resolve("in.xml").toFile();
		// Hand-written nested XML: components appear as tags with id and type, and the vendor
		// child becomes an attribute. ref="true" marks backup as a reference to 2, and
		// reflist="true" marks a list of ids in which x is not a number.
		Files.writeString(in.toPath(), "<resource><libraries/><root id=\"1\" type=\"plant\" domain=\"demo\">"
				+ "<controller id=\"2\" type=\"controller\"><vendor>Acme</vendor></controller>"
				+ "<backup ref=\"true\">2</backup><watched reflist=\"true\">2,x</watched></root></resource>");
		File out = dir.resolve("out.gmf").toFile();
		new SaxGmfWriter().write(new SaxGmfReader().convert(in, GmfFixture.newResource()), out);

		String xml = modelXml(out);
		// When written again, both reference forms stay, and "2,x" is reduced to "2".
		assertTrue(xml.contains("<backup ref=\"true\">2</backup>"), xml);
		assertTrue(xml.contains("<watched reflist=\"true\">2</watched>"), xml);
		IGmfModel read = new SaxGmfReader().convert(out, GmfFixture.newResource());
		// Only the nested tags with ids become components, in document order 1 then 2.
		assertEquals(List.of(1L, 2L), read.getComponents().stream().map(IGmfComponent::getId).collect(Collectors.toList()));
		assertEquals("Acme", new GmfHelper(read.giGetResource()).getAttributeValue("vendor", read.getComponents().get(1)));
	}
}
