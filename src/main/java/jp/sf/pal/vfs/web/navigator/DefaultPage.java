package jp.sf.pal.vfs.web.navigator;

import com.marevol.utils.faces.application.FacesMessageUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.faces.context.FacesContext;
import javax.portlet.PortletConfig;

import jp.sf.pal.vfs.VFSConstants;
import jp.sf.pal.vfs.util.VFSUtil;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.vfs.FileObject;
import org.seasar.framework.container.S2Container;

/**
 * Default bean for "default page".
 *
 */
public class DefaultPage {

    private static final Log log = LogFactory.getLog(DefaultPage.class);

    /**
     * Kept for subclasses; this class itself never reads it.
     */
    private S2Container container;

    public DefaultPage(S2Container container) {
        this.setContainer(container);
    }

    /**
     * Gets the uri of the current folder.
     * @return The uri of the current folder.(String)
     */
    public String getUri() {
        // The current folder is kept in the session, so every page bean sees the same value. When
        // it is unset, the default URI is returned but not stored.
        String uri = (String) FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get(
                VFSConstants.URI);
        if (uri == null) {
            uri = VFSUtil.getDefaultUri();
        }
        return uri;
    }

    /**
     * Sets the uri of the current folder.
     * @param uri The uri of the current folder.
     */
    public void setUri(String uri) {
        // This updates the shared session entry, so it changes the current folder for every page
        // in the session.
        FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put(VFSConstants.URI, uri);
    }

    /**
     * Writes a new file into the current folder, checking both as CreateNewFolderPage.create() does.
     * @param name The name of the new file.
     * @param content The content, which is closed here.
     * @param message The info message, followed by the name.
     * @return The navigation outcome.(String)
     */
    protected String writeNewFile(String name, InputStream content, String message) {
        if (VFSUtil.checkPath(getUri()) == false) {
            FacesMessageUtil.addErrorMessage("access denied.");
            setUri(VFSUtil.getDefaultUri());
            return "DISPLAY_FOLDER_LIST_PAGE";
        }

        try (InputStream in = content) {
            FileObject newFileObject = VFSUtil.getFileSystemManager().resolveFile(this.getUri() + "/" + name);
            if (VFSUtil.checkPath(newFileObject.getName().getURI()) == false) {
                FacesMessageUtil.addErrorMessage("access denied.");
                return "DISPLAY_FOLDER_LIST_PAGE";
            }
            try (OutputStream out = newFileObject.getContent().getOutputStream()) {
                IOUtils.copy(in, out);
            }
            FacesMessageUtil.addInfoMessage(message + name);
            return this.goDisplayFolderListPage();
        } catch (IOException e) {
            FacesMessageUtil.addInfoMessage("Failed to write the file: " + name, e.toString());
            log.error("Failed to write the file: " + name, e);
        }
        return null;
    }

    /**
     * Goes to the "DISPLAY_FOLDER_LIST_PAGE".
     * @return The navigation outcome forward to "DISPLAY_FOLDER_LIST_PAGE".(String)
     */
    public String goDisplayFolderListPage() {
        if (log.isDebugEnabled()) {
            log.debug("goDisplayFolderListPage()");
        }
        // Outcome strings must match the navigation rules in the JSF configuration.
        return "DISPLAY_FOLDER_LIST_PAGE";
    }

    /**
     * Goes to the "WRITE_NEW_FILE_CONTENT_PAGE".
     * @return The navigation outcome forward to "WRITE_NEW_FILE_CONTENT_PAGE".(String)
     */
    public String goWriteNewFileContentPage() {
        if (log.isDebugEnabled()) {
            log.debug("goWriteNewFileContentPage()");
        }
        return "WRITE_NEW_FILE_CONTENT_PAGE";
    }

    /**
     * Goes to the "CREATE_NEW_FILE_PAGE".
     * @return The navigation outcome forward to "CREATE_NEW_FILE_PAGE".(String)
     */
    public String goCreateNewFilePage() {
        if (log.isDebugEnabled()) {
            log.debug("goCreateNewFilePage()");
        }
        return "CREATE_NEW_FILE_PAGE";
    }

    /**
     * Goes to the "CREATE_NEW_FOLDER_PAGE".
     * @return The navigation outcome forward to "CREATE_NEW_FOLDER_PAGE".(String)
     */
    public String goCreateNewFolderPage() {
        if (log.isDebugEnabled()) {
            log.debug("goCreateNewFolderPage()");
        }
        return "CREATE_NEW_FOLDER_PAGE";
    }

    /**
     * Goes to the "UPLOAD_FILE_PAGE".
     * @return The navigation outcome forward to "UPLOAD_FILE_PAGE".(String)
     */
    public String goUploadFilePage() {
        return "UPLOAD_FILE_PAGE";
    }

    /**
     * Gets the image of the create new file.
     * @return The image of the create new file.(String)
     */
    public String getCreateNewFileImage() {
        // The context path is added first, and the result goes through encodeResourceURL so the
        // portlet container can rewrite the resource URL.
        String path = FacesContext.getCurrentInstance().getExternalContext().getRequestContextPath()
                + "/images/accessories-text-editor.png";
        return FacesContext.getCurrentInstance().getExternalContext().encodeResourceURL(path);
    }

    /**
     * Gets the image of the create new folder.
     * @return The image of the create new folder.(String)
     */
    public String getCreateNewFolderImage() {
        String path = FacesContext.getCurrentInstance().getExternalContext().getRequestContextPath()
                + "/images/folder.png";
        return FacesContext.getCurrentInstance().getExternalContext().encodeResourceURL(path);
    }

    /**
     * Gets the image of the upload file.
     * @return The image of the upload file.(String)
     */
    public String getUploadFileImage() {
        String path = FacesContext.getCurrentInstance().getExternalContext().getRequestContextPath()
                + "/images/document-save.png";
        return FacesContext.getCurrentInstance().getExternalContext().encodeResourceURL(path);
    }

    /**
     * Gets the image of the trash.
     * @return The image of the trash.(String)
     */
    public String getTrashImage() {
        String path = FacesContext.getCurrentInstance().getExternalContext().getRequestContextPath()
                + "/images/user-trash.png";
        return FacesContext.getCurrentInstance().getExternalContext().encodeResourceURL(path);
    }

    /**
     * Gets the image of the parent path.
     * @return The image of the parent path.(String)
     */
    public String getOpenParentImage() {
        String path = FacesContext.getCurrentInstance().getExternalContext().getRequestContextPath()
                + "/images/go-up.png";
        return FacesContext.getCurrentInstance().getExternalContext().encodeResourceURL(path);
    }

    /**
     * Gets the container.
     * @return S2Container
     */
    public S2Container getContainer() {
        return container;
    }

    /**
     * Sets the container.
     * @param container The container.
     */
    public void setContainer(S2Container container) {
        this.container = container;
    }

    /**
     * Check the render create new file is true or false
     * @return true when render-create-new-file is true or no portlet config is available
     */
    public boolean isRenderCreateNewFile() {
        // With a portlet config, only an init parameter equal to "true" (in any case) shows the
        // control, so "TRUE" shows it and an absent parameter hides it. With no config at all, the
        // control is shown.
        PortletConfig config = VFSUtil.getPortletConfig();
        if (config != null) {
            String value = config.getInitParameter("render-create-new-file");
            if ("true".equalsIgnoreCase(value)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Check the render create new folder is true or false
     * @return true when render-create-new-folder is true or no portlet config is available
     */
    public boolean isRenderCreateNewFolder() {
        // Same rule as isRenderCreateNewFile: an absent parameter hides the control, and a missing
        // config shows it.
        PortletConfig config = VFSUtil.getPortletConfig();
        if (config != null) {
            String value = config.getInitParameter("render-create-new-folder");
            if ("true".equalsIgnoreCase(value)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Check the render upload file is true or false
     * @return true when render-upload-file is true or no portlet config is available
     */
    public boolean isRenderUploadFile() {
        // Same rule as isRenderCreateNewFile: an absent parameter hides the control, and a missing
        // config shows it.
        PortletConfig config = VFSUtil.getPortletConfig();
        if (config != null) {
            String value = config.getInitParameter("render-upload-file");
            if ("true".equalsIgnoreCase(value)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
}
