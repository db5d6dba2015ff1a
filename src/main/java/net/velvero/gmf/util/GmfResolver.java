/*
 * Resolves id refs to components through a map from id to component. initCache fills the map from
 * the resource's model, and GmfHelper.createComponent adds to it. List and element features are
 * resolved by mapping their refs through the map; a missing feature gives an empty list or null.
 */
package net.velvero.gmf.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.edgemind.ibee.core.resource.IbeeResource;
import net.velvero.gmf.model.IGmfComponent;
import net.velvero.gmf.model.IGmfElement;
import net.velvero.gmf.model.IGmfList;
import net.velvero.gmf.model.IGmfModel;
import net.velvero.gmf.model.IGmfRef;

public class GmfResolver {


    /**
     * Null until initCache runs; the resolve methods need it to be set first.
     */
    Map< Long, IGmfComponent> cache = null;
    GmfHelper helper;

    /**
     * resource is not used here. GmfHelper passes null for helper and sets itself afterwards.
     */
    public GmfResolver(IbeeResource resource, GmfHelper helper) {
        this.helper = helper;
    }

    protected void setHelper(GmfHelper helper) {
        this.helper = helper;
    }

    protected void initCache(IbeeResource resource) {
        cache = new HashMap< Long, IGmfComponent>();
        IGmfModel model = helper.getModel(resource);
        if (model != null) {
            for (IGmfComponent component : model.getComponents()) {
                cache.put(component.getId(), component);
            }
        }
    }

    public IGmfComponent resolve(IGmfRef ref, IbeeResource resource) {
        if (ref == null) {
            return null;
        }
        return resolve(ref.getId(), resource);
    }

    public IGmfComponent resolve(Long refId, IbeeResource resource) {
        if (refId == null) {
            return null;
        }
        // An id that is not in the cache gives null, including the id of a component added to the
        // model without GmfHelper.createComponent.
        return cache.get(refId);
    }

    public List<IGmfComponent> resolveList(String listName, IGmfComponent parent) {
        return resolveList(helper.getList(listName, parent));
    }

    public List<IGmfComponent> resolveList(IGmfList listFeature) {
        if (listFeature == null) {
            return new ArrayList< IGmfComponent>();
        }

        List<IGmfRef> refList = listFeature.getRef();

        if (refList == null) {
            return new ArrayList<>();
        }

        // Refs that cannot be resolved stay in the result as null entries, so the result's size
        // equals the number of refs.
        return refList.stream().map(ref -> resolve(ref, listFeature.giGetResource())).collect(Collectors.toList());
    }

    public IGmfComponent resolveElement(String elFeature, IGmfComponent parent) {
        return resolveElement(helper.getElement(elFeature, parent));
    }

    public IGmfComponent resolveElement(IGmfElement elFeature) {
        if (elFeature == null) {
            return null;
        }
        return resolve(elFeature.getRef(), elFeature.giGetResource());
    }

    // rebuilds the cache from the components of the resource's model
    public void resetCache(IbeeResource resource) {
        initCache(resource);
    }
}
