/*
 * Builds one small model that the tests share: a resource holding a model whose root component 1
 * is a plant with a name attribute, a controller element and a pumps list with two pump
 * components. Field initializers run in declaration order, so the resource exists before the
 * model, the model before the helper bound to it, and the helper before the root component; the
 * constructor then sets the version, the root reference and the children. The static methods
 * create a model bound to a resource, turn reference lists into ids, and render a model as text,
 * so two models can be compared with one string equality.
 */
package net.velvero.gmf;

import java.util.List;
import java.util.stream.Collectors;

import net.edgemind.ibee.core.resource.IbeeResource;
import net.edgemind.ibee.core.resource.ResourceFactory;
import net.velvero.gmf.model.IGmfAttribute;
import net.velvero.gmf.model.IGmfComponent;
import net.velvero.gmf.model.IGmfDomain;
import net.velvero.gmf.model.IGmfElement;
import net.velvero.gmf.model.IGmfList;
import net.velvero.gmf.model.IGmfModel;
import net.velvero.gmf.model.IGmfRef;
import net.velvero.gmf.util.GmfHelper;

/**
 * A model in a resource: plant 1 with the attribute name, the element controller (component 2)
 * and the list pumps (components 3 and 4), built through GmfHelper.
 */
public class GmfFixture {

	public final IbeeResource resource = newResource();
	public final IGmfModel model = newModel(resource);
	public final GmfHelper helper = new GmfHelper(resource);
	/**
	 * A parent id of -1 gives the root no parent, and GmfHelperTest checks that getParent returns
	 * null for it.
	 */
	public final IGmfComponent root = helper.createComponent(1, -1, "plant", "demo", model);
	public final IGmfComponent controller;
	public final IGmfComponent pump1;
	public final IGmfComponent pump2;

	public GmfFixture() {
		model.setVersion("1.0");
		model.setRoot(helper.createRef(root));
		helper.setAttribute("name", "Station", root);
		controller = helper.createChild(root, "controller", "controller");
		pump1 = helper.createListChild(root, "pumps", "pump");
		pump2 = helper.createListChild(root, "pumps", "pump");
	}

	/**
	 * The model is stored in the resource and made its root before any create call, because
	 * GmfModelTest shows that the create methods throw for a model outside a resource.
	 */
	public static IGmfModel newModel(IbeeResource resource) {
		IGmfModel model = IGmfDomain.instance.createGmfModel();
		resource.putObject(model);
		resource.setRoot(model);
		return model;
	}

	public static IbeeResource newResource() {
		return ResourceFactory.getInstance().createIbeeResource();
	}

	/**
	 * Ids come out in list order, so an assertion such as [3, 4] also checks the order of the
	 * references.
	 */
	public static List<Long> ids(List<IGmfRef> refs) {
		return refs.stream().map(IGmfRef::getId).collect(Collectors.toList());
	}

	/**
	 * The root id, then per component its id, parent, type, domain, attributes, elements and lists.
	 */
	public static String describe(IGmfModel model) {
		// A missing root prints as null, so models read back without a root can still be
		// described. A component line reads, for the fixture's root, like "1 parent=-1 plant@demo
		// name=Station controller->2 pumps->[3, 4]".
		StringBuilder b = new StringBuilder("root=" + (model.getRoot() == null ? null : model.getRoot().getId()));
		for (IGmfComponent c : model.getComponents()) {
			b.append('\n').append(c.getId()).append(" parent=").append(c.getParentId());
			b.append(' ').append(c.getType()).append('@').append(c.getDomain());
			for (IGmfAttribute a : c.getAttributes()) {
				b.append(' ').append(a.getName()).append('=').append(a.getValue());
			}
			for (IGmfElement e : c.getElements()) {
				b.append(' ').append(e.getName()).append("->").append(e.getRef() == null ? null : e.getRef().getId());
			}
			for (IGmfList l : c.getLists()) {
				b.append(' ').append(l.getName()).append("->").append(ids(l.getRef()));
			}
		}
		return b.toString();
	}
}
