/*
 * Adapts a Commons VFS FileObject into display-ready values for a file browser: name, URI, parent
 * URI, size, folder or file type, a size label, a MIME type and a locale-formatted modification
 * time. Each getter reads the wrapped object on demand, so it must be set before use, and
 * file-system errors become fallback values (empty string, -1, false or "---") rather than
 * exceptions. The formatting getters build on getSize and isFolder. The time field is kept apart
 * from the file and is read and written here only through its own accessors.
 */
package jp.sf.pal.vfs.helper.impl;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.portlet.PortletRequest;

import jp.sf.pal.vfs.helper.FileParameterHelper;
import jp.sf.pal.vfs.util.VFSUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystemException;
import org.apache.commons.vfs.FileType;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

/**
 * Default implementation for {@link jp.sf.pal.vfs.helper.FileParameterHelper FileParameterHelper}.
 *
 */
public class FileParameterHelperImpl implements FileParameterHelper {

    /**
     * Records failures of the type checks and of the timestamp formatting, and the raw size at
     * debug level.
     */
    private static final Log log = LogFactory.getLog(FileParameterHelperImpl.class);

    /**
     * Base of the size units in getFormattedSize, so K, M and G are powers of 1000, not 1024.
     */
    private static final long THOUSAND = 1000;

    /**
     * Wrapped object that the getters read; a null here makes the name, URI and type getters throw
     * a NullPointerException, while getSize and the timestamp formatter fall back to their
     * defaults.
     */
    private FileObject fileObject;

    /**
     * Independent timestamp, 0 until setTime is called; nothing here derives it from the file.
     */
    private long time = 0;

    /**
     * Constructs the object.
     * @param fileObject The file object.
     */
    public FileParameterHelperImpl(FileObject fileObject) {
        this.setFileObject(fileObject);
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.sf.pal.vfs.helper.FileParameterHelper#getFileObject()
     */
    public FileObject getFileObject() {
        return fileObject;
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.sf.pal.vfs.helper.FileParameterHelper#setFileObject(org.apache.commons.vfs.FileObject)
     */
    public void setFileObject(FileObject object) {
        this.fileObject = object;
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.sf.pal.vfs.helper.FileParameterHelper#getBaseName()
     */
    public String getBaseName() {
        return getFileObject().getName().getBaseName();
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.sf.pal.vfs.helper.FileParameterHelper#getURI()
     */
    public String getURI() {
        return getFileObject().getName().getURI();
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.sf.pal.vfs.helper.FileParameterHelper#getParentURI()
     */
    public String getParentURI() {
        try {
            // getParent yields null for a file system root, which falls through to the empty
            // string just like a resolution failure.
            FileObject parent = getFileObject().getParent();
            if (parent != null) {
                return parent.getName().getURI();
            }
        } catch (FileSystemException e) {
            // no parent available
        }
        // An empty string, not null, is returned when there is no parent or it cannot be resolved.
        return "";
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.sf.pal.vfs.helper.FileParameterHelper#getSize()
     */
    public long getSize() {
        try {
            return getFileObject().getContent().getSize();
        } catch (FileSystemException e) {
            // size is not available
        } catch (Exception e) {
            // size is not available
        }
        // -1 is the sentinel for an unknown size, covering file-system errors and any other
        // exception; getFormattedSize maps it to "---".
        return -1;
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.sf.pal.vfs.helper.FileParameterHelper#isFolder()
     */
    public boolean isFolder() {
        try {
            // Any type other than FOLDER, including FILE and IMAGINARY, gives false.
            if (fileObject.getType() != FileType.FOLDER) {
                return false;
            }
        } catch (FileSystemException e) {
            // A failed type lookup is logged and treated as not a folder, so callers never see the
            // exception.
            log.error("isFolder()", e);
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.sf.pal.vfs.helper.FileParameterHelper#isFile()
     */
    public boolean isFile() {
        try {
            // Mirrors isFolder: only FileType.FILE gives true, and a failed lookup is logged and
            // gives false.
            if (fileObject.getType() != FileType.FILE) {
                return false;
            }
        } catch (FileSystemException e) {
            log.error("isFile()", e);
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.sf.pal.vfs.helper.FileParameterHelper#getFormattedSize()
     */
    public String getFormattedSize() {
        // @todo JSF format
        // @todo internationalize
        long size = getSize();
        if (log.isDebugEnabled()) {
            log.debug("getFormattedSize() - size=" + size);
        }
        // Decimal thresholds with truncating division: 999 gives "999byte", 1,500,000 is below
        // 1000*1000*1000 and gives 1,500,000 / 1,000,000 = "1M byte", and 2,500,000,000 gives "2G
        // byte".
        if (size == -1) {
            return "---";
        } else if (size < FileParameterHelperImpl.THOUSAND) {
            return size + "byte";
        } else if (size < FileParameterHelperImpl.THOUSAND * FileParameterHelperImpl.THOUSAND) {
            long value = size / FileParameterHelperImpl.THOUSAND;
            return value + "K byte";
        } else if (size < FileParameterHelperImpl.THOUSAND * FileParameterHelperImpl.THOUSAND
                * FileParameterHelperImpl.THOUSAND) {
            long value = size / (FileParameterHelperImpl.THOUSAND * FileParameterHelperImpl.THOUSAND);
            return value + "M byte";
        } else if (size < FileParameterHelperImpl.THOUSAND * FileParameterHelperImpl.THOUSAND
                * FileParameterHelperImpl.THOUSAND * FileParameterHelperImpl.THOUSAND) {
            long value = size / (FileParameterHelperImpl.THOUSAND * FileParameterHelperImpl.THOUSAND
                    * FileParameterHelperImpl.THOUSAND);
            return value + "G byte";
        } else {
            // Sizes of 1000^4 bytes and above get no unit scaling and are shown as raw bytes.
            return size + "byte";
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.sf.pal.vfs.helper.FileParameterHelper#getContentType()
     */
    public String getContentType() {
        // When no JSF request is active this is null, and the MIME lookup below goes through the
        // S2 container's application context instead.
        FacesContext facesContext = FacesContext.getCurrentInstance();

        // Folders get no MIME type lookup and show "---".
        if (isFolder()) {
            return "---";
        }

        String mimeType = null;
        if (facesContext != null) {
            mimeType = VFSUtil.getMimeType(facesContext.getExternalContext().getContext(),
                    this.getBaseName());
        } else {
            mimeType = VFSUtil.getMimeType(SingletonS2ContainerFactory.getContainer().getExternalContext()
                    .getApplication(), this.getBaseName());
        }
        // Names for which no MIME type is found fall back to the generic binary type.
        if (mimeType == null) {
            return "application/octet-stream";
        } else {
            return mimeType;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.sf.pal.vfs.helper.FileParameterHelper#getFormattedLastModifiedTime()
     */
    public String getFormattedLastModifiedTime() {
        try {

            // A missing content or type short-circuits to "---" before any JSF or portlet access.
            if (fileObject.getContent() == null || fileObject.getType() == null) {
                if (log.isDebugEnabled()) {
                    log
                            .debug("getFormattedLastModifiedTime() - fileObject.getContent() = null or fileObject.getType() == null");
                }
                return "---";
            }
            // This local shadows the time field, which is neither read nor changed here.
            long time = fileObject.getContent().getLastModifiedTime();

            // Needs a JSF request whose external request is a PortletRequest; without a
            // FacesContext, or with another request type, the resulting exception is caught below
            // and the result is "---".
            FacesContext context = FacesContext.getCurrentInstance();
            ExternalContext exContext = context.getExternalContext();
            PortletRequest request = (PortletRequest) exContext.getRequest();

            // format with the locale of the portlet request
            Locale locale = request.getLocale();
            DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);

            return df.format(new Date(time));

        } catch (FileSystemException e) {
            // Both handlers only log; every failure ends in the same "---" as missing content.
            log.error("getFormattedLastModifiedTime()", e);
        } catch (Exception e) {
            log.error("getFormattedLastModifiedTime()", e);
        }
        return "---";
    }

    /**
     * Gets the timestamp.
     * @return The timestamp.
     */
    public long getTime() {
        return time;
    }

    /**
     * Sets the timestamp.
     * @param time The timestamp.
     */
    public void setTime(long time) {
        this.time = time;
    }

}
