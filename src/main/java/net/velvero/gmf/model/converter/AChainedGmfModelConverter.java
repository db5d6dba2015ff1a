/*
 * Upgrades a stored GMF model file by running an ordered chain of converters between two versions
 * and writing the result back out. init has to come first: it fills in missing versions with
 * "1.0", keeps the domain name and asks the subclass for the chain through getConverter. convert
 * then loads the input into a fresh resource, using the SAX reader for zip files and the DOM
 * reader otherwise. It passes the root model through each converter in list order, stamps version
 * and writer metadata, copies the source libraries onto the model's resource and writes it with
 * the SAX writer. Cancellation is checked before and after reading, before each converter and on
 * both sides of the write.
 */
package net.velvero.gmf.model.converter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.edgemind.ibee.core.exception.IbeeException;
import net.edgemind.ibee.core.iml.domain.Version;
import net.edgemind.ibee.core.library.IbeeLibrary;
import net.edgemind.ibee.core.log.LogableAndMonitored;
import net.edgemind.ibee.core.resource.IbeeResource;
import net.edgemind.ibee.core.resource.ResourceFactory;
import net.edgemind.ibee.util.file.FileUtil;
import net.velvero.gmf.model.IGmfDomain;
import net.velvero.gmf.model.IGmfMeta;
import net.velvero.gmf.model.IGmfModel;
import net.velvero.gmf.reader.DomGmfReader;
import net.velvero.gmf.reader.SaxGmfReader;
import net.velvero.gmf.writer.SaxGmfWriter;

public abstract  class AChainedGmfModelConverter extends LogableAndMonitored {
    
    /**
     * Ordered chain applied by convert. It stays empty until init runs, so canConvert is false
     * before then.
     */
    private List<AbstractGmfConverter> converterList = new ArrayList<>();
    private String toVersion;
    /**
     * Written into the "domain-name" metadata entry of each converted model.
     */
    private String domainName;
    
    /**
     * Subclasses return the converters in the order convert must apply them, for versions that
     * init has already defaulted. An empty list means there is no conversion path, which
     * canConvert reports.
     */
    protected abstract List<AbstractGmfConverter> getConverter(String fromVersion, String toVersion);
    
    public void init(String fromVersion, String toVersion, String domainName) {
        // A null or empty version on either side becomes "1.0", so getConverter never receives
        // null or empty versions.
        fromVersion = getDefaultVersionIfNotSet(fromVersion);
        toVersion = getDefaultVersionIfNotSet(toVersion);
        this.toVersion = toVersion;
        this.domainName = domainName;
        this.converterList = getConverter(fromVersion, toVersion);
    }
    
    private String getDefaultVersionIfNotSet(String version) {
        if (version==null||version.length()==0) {
            version = "1.0";
        }
        return version;
    }
    
    /**
     * True only when init produced at least one converter.
     */
    public boolean canConvert() {
        if (converterList.size()>0) {
            return true;
        }
        return false;
    }
    
    public List<AbstractGmfConverter> getConverterList() {
        return converterList;
    }
    
    /**
     * Target version of the last converter run by the most recent convert call. It is reset to
     * null at the start of each call.
     */
    private Version convertedToVersion;
    public void convert(File in, File out) {
        try {
            interruptIfCancelled();
            IbeeResource resFrom = ResourceFactory.getInstance().createIbeeResource();
            resFrom.disableNotifications();
            readResource(in, resFrom);
            interruptIfCancelled();
            IGmfModel model = (IGmfModel) resFrom.getRoot();
            // Insertion position for the libraries copied below, so they keep the order the source
            // resource lists them in.
            int index = 0;
            convertedToVersion = null;
            for (AbstractGmfConverter converter : converterList) {
                interruptIfCancelled();
                converter.convert(model);
                // Each step overwrites this, so after the loop it holds the last converter's
                // target. For example, steps to 1.1 and then 2.0 leave 2.0, which becomes the
                // model's version.
                convertedToVersion = converter.getToVersion();
            }

            setVersion(model, convertedToVersion.toVersionString());
            // getMetaData matches names ignoring case and creates missing entries, so converting a
            // file again updates these entries instead of adding duplicates.
            getMetaData("domain-name", model, true).setValue(domainName);
            getMetaData("xml-writer-name", model, true).setValue("SaxResourceWriter");
            getMetaData("xml-writer-version", model, true).setValue("1.0");
            IbeeResource resource = model.giGetResource();
            // Each library of the source resource is re-added to the model's own resource with its
            // descriptor URL before the model is written.
            for (IbeeLibrary lib : resFrom.getLibraries()) {
                resource.addLibrary(lib,resFrom.getDescriptor(lib).getUrl(), index++);
            }
            
            interruptIfCancelled();
            writeResourceSax(out, model);
            interruptIfCancelled();
        } catch (IOException e) {
            // I/O failures from reading or writing are rethrown unchecked as IbeeException.
            throw new IbeeException(e);
        }
    }

    /**
     * Sets both the "domain-version" metadata entry and the model's own version attribute to the
     * same string.
     */
    protected void setVersion(IGmfModel model, String version) {
        getMetaData("domain-version", model, true).setValue(version);
        model.setVersion(version);
    }

    /**
     * Returns the first meta entry whose name equals key ignoring case. When none matches, create
     * set appends a new entry named key to the model; otherwise the result is null.
     */
    private IGmfMeta getMetaData(String key, IGmfModel model, boolean create) {
        IGmfMeta meta = null;
        for (IGmfMeta nextMeta : model.getMeta()) {
            if (nextMeta.getName().equalsIgnoreCase(key)) {
                meta = nextMeta;
                break;
            }
        }
        if (meta == null && create) {
            meta = IGmfDomain.instance.createGmfMeta();
            meta.setName(key);
            model.addMeta(meta);
        }
        return meta;
    }

    protected void readResource(File in, IbeeResource resource) throws IOException {
        // Zipped input goes through SaxGmfReader and anything else through DomGmfReader; both fill
        // the given resource.
        if (FileUtil.isZipFile(in)) {
            SaxGmfReader reader = new SaxGmfReader();
            reader.convert(in, resource);        
        } else {
            DomGmfReader reader = new DomGmfReader();
            reader.convert(in, resource);        
        }
    }

    /**
     * Output always uses SaxGmfWriter, which matches the "xml-writer-name" metadata that convert
     * sets before calling this.
     */
    protected void writeResourceSax(File out, IGmfModel modelTo) throws IOException {
        SaxGmfWriter writer = new SaxGmfWriter();
        writer.write(modelTo, out);
    }

    /**
     * @return the convertedToVersion
     */
    public Version getConvertedToVersion() {
        return convertedToVersion;
    }
}
