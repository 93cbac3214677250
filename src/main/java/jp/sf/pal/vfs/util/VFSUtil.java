package jp.sf.pal.vfs.util;

import javax.faces.context.FacesContext;
import javax.portlet.PortletConfig;
import javax.portlet.PortletContext;
import javax.servlet.ServletContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.vfs.FileName;
import org.apache.commons.vfs.FileSystemException;
import org.apache.commons.vfs.FileSystemManager;
import org.apache.commons.vfs.VFS;

/**
 * Utilities for the root folder, the path check and the portlet environment.
 *
 */
public class VFSUtil {

    private static final Log log = LogFactory.getLog(VFSUtil.class);

    /**
     * The init parameter of the web app that holds the uri of the root folder.
     */
    private static final String DEFAULT_URI = "jp.sf.pal.vfs.DefaultUri";

    private VFSUtil() {
    }

    /**
     * Gets the uri of the root folder.
     * @return The uri of the root folder.(String)
     */
    public static String getDefaultUri() {
        return FacesContext.getCurrentInstance().getExternalContext().getInitParameter(DEFAULT_URI);
    }

    /**
     * Checks that the uri is the root folder or below it.
     * @param uri The uri to check.
     * @return true when the uri resolves to the root folder or to something below it
     */
    public static boolean checkPath(String uri) {
        try {
            FileSystemManager fsManager = getFileSystemManager();
            FileName root = fsManager.resolveFile(getDefaultUri()).getName();
            FileName name = fsManager.resolveFile(uri).getName();
            return root.equals(name) || root.isDescendent(name);
        } catch (FileSystemException e) {
            log.warn("checkPath() - uri=" + uri, e);
        }
        return false;
    }

    /**
     * Gets the file system manager.
     * @return The file system manager.(FileSystemManager)
     * @throws FileSystemException If the manager cannot be created.
     */
    public static FileSystemManager getFileSystemManager() throws FileSystemException {
        return VFS.getManager();
    }

    /**
     * Gets the portlet config of the current request.
     * @return The portlet config, or null when the page is not rendered in a portlet.
     */
    public static PortletConfig getPortletConfig() {
        return (PortletConfig) FacesContext.getCurrentInstance().getExternalContext().getRequestMap().get(
                "javax.portlet.config");
    }

    /**
     * Gets the mime type of a file name.
     * @param context The ServletContext or PortletContext.
     * @param name The file name.
     * @return The mime type, or null when the context knows none.
     */
    public static String getMimeType(Object context, String name) {
        if (context instanceof ServletContext) {
            return ((ServletContext) context).getMimeType(name);
        } else if (context instanceof PortletContext) {
            return ((PortletContext) context).getMimeType(name);
        }
        return null;
    }
}
