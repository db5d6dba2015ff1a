/*
 * Exercises GmfHelper against the fixture. It covers editing components and their attributes,
 * elements and lists, walking to parents, removing components together with the references to
 * them, resolving refs through a cache that must be reset to see new components, and picking free
 * ids. The helper under test is the one the fixture built with, so its cache already knows the
 * fixture's components.
 */
package net.velvero.gmf.util;

import static net.velvero.gmf.GmfFixture.ids;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.edgemind.ibee.core.exception.IbeeException;
import net.velvero.gmf.GmfFixture;
import net.velvero.gmf.model.IGmfComponent;
import net.velvero.gmf.model.IGmfList;
import net.velvero.gmf.model.IGmfRef;

class GmfHelperTest {

	GmfFixture f = new GmfFixture();
	GmfHelper helper = f.helper;

	@Test
	void editsComponents() {
		// createChild and createListChild gave ids 2, 3 and 4, each with parent 1.
		assertEquals(List.of(2L, 1L, 3L, 4L), List.of(f.controller.getId(), f.controller.getParentId(), f.pump1.getId(), f.pump2.getId()));
		assertEquals("demo", f.pump1.getDomain());
		assertEquals("pump", f.pump1.getType());
		assertEquals(2L, helper.getElement("controller", f.root).getRef().getId());
		assertEquals(List.of(3L, 4L), ids(helper.getList("pumps", f.root).getRef()));

		IGmfComponent spare = helper.createComponent(10, -1, "controller", "demo", f.model);
		// setChild replaces the ref of the existing controller element instead of adding a second
		// element.
		helper.setChild(f.root, "controller", spare);
		assertEquals(10L, helper.getElement("controller", f.root).getRef().getId());
		assertEquals(1, f.root.getElements().size());

		assertEquals("Station", helper.getAttributeValue("name", f.root));
		helper.setAttribute("name", "Works", f.root);
		assertEquals("Works", helper.getAttributeValue("name", f.root));
		// Creating an element or list whose name already exists returns the existing one.
		assertSame(helper.createElement("spare", f.root), helper.createElement("spare", f.root));
		assertSame(helper.createList("tools", f.root), helper.createList("tools", f.root));

		helper.removeAttribute("name", f.root);
		// The three-argument form returns the given default once the attribute is gone.
		assertEquals("none", helper.getAttributeValue("name", f.root, "none"));
		helper.removeList("tools", f.root);
		assertNull(helper.getList("tools", f.root));
		// After removeList drops tools and disposeList drops pumps, the root has no lists left.
		helper.disposeList("pumps", f.root);
		assertTrue(f.root.getLists().isEmpty());
	}

	@Test
	void navigatesAndRemoves() {
		assertSame(f.root, helper.getParent(f.pump1));
		assertNull(helper.getParent(f.root));
		// findParent matches the type ignoring case, starts at the component itself and returns
		// null when no ancestor matches.
		assertSame(f.root, helper.findParent(f.pump1, "PLANT"));
		assertSame(f.pump1, helper.findParent(f.pump1, "pump"));
		assertNull(helper.findParent(f.pump1, "site"));

		helper.removeListElement("pumps", f.root, f.pump1);
		assertEquals(List.of(4L), ids(helper.getList("pumps", f.root).getRef()));
		// Removing from a list that does not exist passes without an exception.
		helper.removeListElement("missing", f.root, f.pump2);

		helper.removeElement("controller", f.root);
		assertNull(helper.getElement("controller", f.root));
		// Removing the controller element does not touch the link from pump 2 to its parent.
		assertSame(f.root, helper.getParent(f.pump2));
	}

	@Test
	void removeComponentDropsItsReferencesAndEmptyLists() {
		// Removing a component also drops the element that referenced it.
		helper.removeComponent(f.controller, true);
		assertNull(helper.getElement("controller", f.root));

		// Removing a list member shrinks the list but keeps it while one member remains.
		helper.removeComponent(f.pump1, false);
		IGmfList pumps = helper.getList("pumps", f.root);
		assertEquals(List.of(4L), ids(pumps.getRef()));

		// Removing the last member drops the pumps list itself.
		helper.removeComponent(f.pump2, false);
		assertTrue(f.root.getLists().isEmpty());
	}

	@Test
	void resolvesThroughItsCache() {
		assertSame(f.root, helper.resolve(f.model.getRoot(), f.resource));
		assertEquals(List.of(f.pump1, f.pump2), helper.resolveList("pumps", f.root));
		assertTrue(helper.resolveList("missing", f.root).isEmpty());
		assertSame(f.controller, helper.resolveElement("controller", f.root));
		assertNull(helper.resolveElement("missing", f.root));

		// Component 20 is added after the cache was built, so resolve finds nothing until
		// resetCache rebuilds the cache.
		IGmfComponent late = f.model.createComponent().setId(20L);
		IGmfRef ref = helper.createRef(20L);
		assertNull(helper.resolve(ref, f.resource));
		helper.resetCache(f.resource);
		assertSame(late, helper.resolve(ref, f.resource));
	}

	@Test
	void findFreeComponentIdContinuesFromItsFirstScan() {
		// A new helper scans ids 1 to 4 on its first call and returns 5.
		GmfHelper fresh = new GmfHelper(f.resource);
		assertEquals(5L, fresh.findFreeComponentId(f.model, 0L));
		// Component 100 is created after the scan, yet the next call gives 6, because the helper
		// goes on from its first scan instead of scanning again.
		fresh.createComponent(100, -1, "pump", "demo", f.model);
		assertEquals(6L, fresh.findFreeComponentId(f.model, 0L));
		f.model.createComponent().setId(7L);
		// Id 7, the next one the helper would hand out, now exists, so the call throws
		// IbeeException.
		assertThrows(IbeeException.class, () -> fresh.findFreeComponentId(f.model, 0L));
	}

	@Test
	void lookUpsIgnoreCaseAndKeepTheStoredName() {
		// The second call updates the attribute found ignoring case, so the stored name stays
		// Colour and the count is 2 (name plus Colour).
		helper.setAttribute("Colour", "red", f.root);
		helper.setAttribute("COLOUR", "blue", f.root);
		assertEquals("Colour", helper.getAttribute("colour", f.root).getName());
		assertEquals("blue", helper.getAttributeValue("colour", f.root));
		assertEquals(2, f.root.getAttributes().size());
		// createList and createElement also find existing entries ignoring case rather than adding
		// new ones.
		assertSame(helper.getList("pumps", f.root), helper.createList("PUMPS", f.root));
		assertSame(helper.getElement("controller", f.root), helper.createElement("Controller", f.root));
	}
}
