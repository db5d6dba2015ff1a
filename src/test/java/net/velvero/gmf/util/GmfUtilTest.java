/*
 * Checks the static GmfUtil counterparts of the helper's edits on a component added to the
 * fixture. It covers lookups of attributes, lists and elements that ignore case but keep the first
 * stored name, removals, finding the owning model, and free ids.
 */
package net.velvero.gmf.util;

import static net.velvero.gmf.GmfFixture.ids;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.velvero.gmf.GmfFixture;
import net.velvero.gmf.model.IGmfComponent;
import net.velvero.gmf.model.IGmfList;

class GmfUtilTest {

	GmfFixture f = new GmfFixture();

	@Test
	void editsComponentsStatically() {
		IGmfComponent c = f.helper.createComponent(12, 1, "pump", "demo", f.model);
		// The new component is appended after the fixture's four, at index 4.
		assertSame(c, f.model.getComponents().get(4));
		assertEquals(List.of(12L, 1L), List.of(c.getId(), c.getParentId()));

		GmfUtil.setAttribute("Power", "5", c);
		GmfUtil.setAttribute("POWER", "7", c);
		assertEquals("Power", GmfUtil.getAttribute("power", c).getName());
		assertEquals("7", GmfUtil.getAttributeValue("power", c));
		assertEquals("none", GmfUtil.getAttributeValue("speed", c, "none"));
		// getAttribute with true creates the missing attribute, and a later lookup in another case
		// finds the same object.
		assertSame(GmfUtil.getAttribute("speed", c, true), GmfUtil.getAttribute("Speed", c));
		GmfUtil.removeAttribute("power", c);
		assertNull(GmfUtil.getAttribute("power", c));

		IGmfList parts = GmfUtil.createList("parts", c);
		assertSame(parts, GmfUtil.createList("PARTS", c));
		parts.addRef(GmfUtil.createRef(f.pump1));
		parts.addRef(GmfUtil.createRef(4L));
		// The list name matches ignoring case, and only the ref to pump 1 (id 3) is removed,
		// leaving 4.
		GmfUtil.removeListElement("Parts", c, f.pump1);
		assertEquals(List.of(4L), ids(parts.getRef()));
		// removeList returns the list it removed.
		assertSame(parts, GmfUtil.removeList("parts", c));
		assertNull(GmfUtil.getList("parts", c));

		GmfUtil.createElement("drive", c).setRef(GmfUtil.createRef(2L));
		assertEquals(2L, GmfUtil.getElement("DRIVE", c).getRef().getId());
		GmfUtil.removeElement("drive", c);
		assertTrue(c.getElements().isEmpty());

		assertSame(f.model, GmfUtil.getModel(c));
		// The result is one above the larger of the highest id, 12, and the given start: 13 from
		// 0, and 21 from 20.
		assertEquals(13L, GmfUtil.findFreeComponentId(f.model, 0L));
		assertEquals(21L, GmfUtil.findFreeComponentId(f.model, 20L));
	}
}
