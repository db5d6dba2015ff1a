/*
 * Checks the generated model API directly, without the helper. It covers the create methods that
 * attach new parts to a model held by a resource, their refusal outside a resource, the defaults
 * the domain gives new elements, and that the domain creates only its own types.
 */
package net.velvero.gmf.model;

import static net.velvero.gmf.GmfFixture.ids;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.edgemind.ibee.core.exception.IbeeException;
import net.edgemind.ibee.core.iml.domain.impl.ElementTypeImpl;
import net.edgemind.ibee.core.resource.IbeeResource;
import net.velvero.gmf.GmfFixture;

class GmfModelTest {

	@Test
	void buildsAModelThroughTheCreateMethods() {
		IbeeResource resource = GmfFixture.newResource();
		IGmfModel model = GmfFixture.newModel(resource);
		IGmfComponent component = model.createComponent().setId(1L).setType("plant");
		component.createAttribute().setName("name").setValue("Station");
		component.createElement().setName("controller").createRef().setId(2L);
		IGmfList pumps = component.createList().setName("pumps");
		pumps.createRef().setId(3L);
		// createRef(0) inserts at the front, so the list holds 4 before 3, as asserted below.
		pumps.createRef(0).setId(4L);
		model.createRoot().setId(1L);
		model.createLibrary().setName("base").setUrl("lib/base.xml");
		model.createMeta().setName("author").setValue("me");

		assertEquals(List.of(component), model.getComponents());
		assertEquals("Station", component.getAttributes().get(0).getValue());
		assertEquals(2L, component.getElements().get(0).getRef().getId());
		assertEquals(List.of(4L, 3L), ids(pumps.getRef()));
		// A reference created through the list belongs to the resource that owns the model.
		assertSame(resource, pumps.getRef().get(0).giGetResource());
		assertEquals(1L, model.getRoot().getId());
		assertEquals("lib/base.xml", model.getLibrary().get(0).getUrl());
		assertEquals("me", model.getMeta().get(0).getValue());
	}

	@Test
	void createMethodsThrowOutsideAResource() {
		// These elements come straight from the domain and sit in no resource, so every create
		// method throws IbeeException.
		IGmfModel model = IGmfDomain.instance.createGmfModel();
		IGmfComponent component = IGmfDomain.instance.createGmfComponent();
		assertThrows(IbeeException.class, () -> model.createComponent());
		assertThrows(IbeeException.class, () -> model.createLibrary());
		assertThrows(IbeeException.class, () -> model.createMeta());
		assertThrows(IbeeException.class, () -> model.createRoot());
		assertThrows(IbeeException.class, () -> component.createAttribute());
		assertThrows(IbeeException.class, () -> component.createElement());
		assertThrows(IbeeException.class, () -> component.createList());
		assertThrows(IbeeException.class, () -> IGmfDomain.instance.createGmfElement().createRef());
		assertThrows(IbeeException.class, () -> IGmfDomain.instance.createGmfList().createRef());
		// The failed createComponent call leaves no component behind in the model.
		assertTrue(model.getComponents().isEmpty());
	}

	@Test
	void theDomainSetsUpTheDefaults() {
		IGmfComponent component = IGmfDomain.instance.createGmfComponent();
		// -1 is the unset default for both ids, while the Context-taking accessor returns null
		// when it is given a null context.
		assertEquals(-1L, component.getId());
		assertEquals(-1L, component.getParentId());
		assertNull(component.getId(null));
		assertEquals(-1L, IGmfDomain.instance.createGmfRef().getId());
		// New lists and elements start out as contained.
		assertTrue(IGmfDomain.instance.createGmfList().getContained());
		assertTrue(IGmfDomain.instance.createGmfElement().getContained());
	}

	@Test
	void theDomainCreatesOnlyItsOwnTypes() {
		assertTrue(IGmfDomain.instance.create(IGmfComponent.type) instanceof IGmfComponent);
		// A type from outside the domain gives null rather than an exception.
		assertNull(IGmfDomain.instance.create(ElementTypeImpl.create("other")));
	}
}
