/*
 * Round-trips the fixture through the flat XML form, using both the DOM writer and reader and the
 * plain XML writer and reader, and compares the models by their describe text. It also checks what
 * happens to negative or unreadable ids, both when a file is read and when a model is written.
 */
package net.velvero.gmf.reader;

import static net.velvero.gmf.GmfFixture.describe;
import static net.velvero.gmf.GmfFixture.ids;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.edgemind.ibee.core.library.IbeeLibrary;
import net.edgemind.ibee.core.resource.IbeeResource;
import net.velvero.gmf.GmfFixture;
import net.velvero.gmf.model.IGmfComponent;
import net.velvero.gmf.model.IGmfModel;
import net.velvero.gmf.writer.DomGmfWriter;
import net.velvero.gmf.writer.XmlGmfWriter;

class FlatFormTest {

	@TempDir
	Path dir;

	/**
	 * Each test gets a new fixture, so models changed by one test do not leak into another.
	 */
	GmfFixture f = new GmfFixture();

	@Test
	void domWriterAndReaderKeepTheModelAndLibraries() throws IOException {
		IbeeLibrary lib = new IbeeLibrary();
		lib.setName("base");
		// The DOM pair also keeps the resource's libraries, with the URL checked through the
		// resource's descriptor.
		f.resource.addLibrary(lib, "lib/base.xml", 0);
		File file = dir.resolve("model.xml").toFile();
		new DomGmfWriter().write(f.model, file);

		IbeeResource resource = GmfFixture.newResource();
		IGmfModel read = new DomGmfReader().convert(file, resource);
		assertEquals(describe(f.model), describe(read));
		assertEquals("1.0", read.getVersion());
		assertEquals("base", resource.getLibraries().get(0).getName());
		assertEquals("lib/base.xml", resource.getDescriptor(resource.getLibraries().get(0)).getUrl());
	}

	@Test
	void xmlWriterAndReaderKeepTheModel() throws IOException {
		File file = dir.resolve("model.xml").toFile();
		new XmlGmfWriter().write(f.model, file);

		IGmfModel read = new XmlGmfReader().convert(file, GmfFixture.newResource());
		assertEquals(describe(f.model), describe(read));
	}

	@Test
	void negativeIdsAreSkippedButTheFeatureStays() throws IOException {
		File file = dir.resolve("model.xml").toFile();
		// Root -1, element id -1 and list ids "-1,x,,5" cover a negative, a non-numeric and an
		// empty entry.
		Files.writeString(file.toPath(), "<model root=\"-1\"><element type=\"plant\" id=\"1\" parent=\"-1\">"
				+ "<element name=\"controller\"><id>-1</id></element>"
				+ "<list name=\"pumps\"><ids>-1,x,,5</ids></list></element></model>");
		// Both readers must give the same result: no root, the controller element kept but with a
		// null ref, and only 5 left in the list.
		for (IGmfModel read : List.of(new DomGmfReader().convert(file, GmfFixture.newResource()),
				new XmlGmfReader().convert(file, GmfFixture.newResource()))) {
			assertNull(read.getRoot());
			IGmfComponent plant = read.getComponents().get(0);
			assertNull(plant.getElements().get(0).getRef());
			assertEquals(List.of(5L), ids(plant.getLists().get(0).getRef()));
		}
	}

	@Test
	void writersLeaveOutNegativeRefs() throws IOException {
		// Adds an element whose only ref is -5, and a -5 ref at index 1 of pumps.
		f.helper.createElement("spare", f.root).setRef(f.helper.createRef(-5L));
		f.helper.getList("pumps", f.root).addRef(f.helper.createRef(-5L), 1);
		File dom = dir.resolve("dom.xml").toFile();
		File xml = dir.resolve("xml.xml").toFile();
		new DomGmfWriter().write(f.model, dom);
		new XmlGmfWriter().write(f.model, xml);
		// Both writers drop the spare element entirely, leaving only the controller, and drop the
		// -5 from pumps, leaving [3, 4].
		for (File file : List.of(dom, xml)) {
			IGmfComponent plant = new DomGmfReader().convert(file, GmfFixture.newResource()).getComponents().get(0);
			assertEquals(1, plant.getElements().size());
			assertEquals(List.of(3L, 4L), ids(plant.getLists().get(0).getRef()));
		}
	}
}
