/*
 * Base for one step in a conversion chain. convert runs pre, then a fixed walk over the model,
 * then post. The walk visits every meta entry, then every library, then every component, and
 * within each component its attributes, then its lists, then its elements. All of these hooks are
 * empty here, so a subclass overrides only the ones it needs and supplies getToVersion, which the
 * chained converter reads after the step.
 */
package net.velvero.gmf.model.converter;

import java.util.ArrayList;
import java.util.List;

import net.edgemind.ibee.core.iml.domain.Version;
import net.edgemind.ibee.core.log.LogableAndMonitored;
import net.velvero.gmf.model.IGmfAttribute;
import net.velvero.gmf.model.IGmfComponent;
import net.velvero.gmf.model.IGmfElement;
import net.velvero.gmf.model.IGmfLibrary;
import net.velvero.gmf.model.IGmfList;
import net.velvero.gmf.model.IGmfMeta;
import net.velvero.gmf.model.IGmfModel;

public abstract class AbstractGmfConverter extends LogableAndMonitored {

    /**
     * Version the model is at once this step has run.
     */
    public abstract Version getToVersion();

    public void convert(IGmfModel model) {
        pre(model);
        covertModel(model);
        post(model);
    }

    protected void pre(IGmfModel model) {
    }

    /**
     * Cancellation is checked here once and again before each component.
     */
    protected void covertModel(IGmfModel model) {
        interruptIfCancelled();
        covertMeta(model);
        this.convertLibraries(model);
        // Components are iterated over a copy, so the model's component list can change while the
        // loop runs.
        List<IGmfComponent> components = new ArrayList<IGmfComponent>(model.getComponents());
        for (IGmfComponent component : components) {
            this.convertComponent(component);
        }
    }

    protected void post(IGmfModel model) {
    }

    protected void covertMeta(IGmfModel model) {
        // Meta entries and libraries are iterated directly from the model, not over a copy.
        for (IGmfMeta meta : model.getMeta()) {
            convertMetaData(meta, model);
        }
    }

    protected void convertComponent(IGmfComponent component) {
        interruptIfCancelled();
        // Each of the three feature lists is copied before iterating, so hooks may add, remove or
        // replace entries on the component during the walk.
        for (IGmfAttribute attrFrom : new ArrayList<IGmfAttribute>(component.getAttributes())) {
            this.convertAttribute(attrFrom, component);
        }
        for (IGmfList listFrom : new ArrayList<IGmfList>(component.getLists())) {
            this.convertListFeature(listFrom, component);
        }
        for (IGmfElement elFeature : new ArrayList<IGmfElement>(component.getElements())) {
            this.convertElementFeature(elFeature, component);
        }
    }

    protected void convertLibraries(IGmfModel model) {
        for (IGmfLibrary lib : model.getLibrary()) {
            this.convertLibrary(lib);
        }
    }

    protected void convertAttribute(IGmfAttribute attr, IGmfComponent component) {
    }

    protected void convertElementFeature(IGmfElement elFeature, IGmfComponent component) {
    }

    protected void convertListFeature(IGmfList listFeature, IGmfComponent component) {
    }

    protected void convertMetaData(IGmfMeta meta, IGmfModel model) {
    }

    protected void convertLibrary(IGmfLibrary library) {
    }
}
