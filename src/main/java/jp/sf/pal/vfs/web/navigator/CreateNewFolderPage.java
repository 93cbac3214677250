/*
 * Backs a form that creates a folder named newFolder inside the current folder URI held in the
 * session by DefaultPage. create validates both the current URI and the resolved target with
 * VFSUtil.checkPath, creates the folder through Commons VFS, posts a JSF message and returns a
 * navigation outcome.
 */
package jp.sf.pal.vfs.web.navigator;

import com.marevol.utils.faces.application.FacesMessageUtil;

import jp.sf.pal.vfs.util.VFSUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystemException;
import org.apache.commons.vfs.FileSystemManager;
import org.seasar.framework.container.S2Container;

/**
 * Bean for "createNewFolderPage.jsp".
 *
 */
public class CreateNewFolderPage extends DefaultPage {

    /**
     * Used only to record folder creation failures.
     */
    private static final Log log = LogFactory.getLog(CreateNewFolderPage.class);

    /**
     * Name bound from the form; it is joined onto the current URI without any check of its own.
     */
    private String newFolder;

    /**
     * Constructor.
     * @param container S2Container
     */
    public CreateNewFolderPage(S2Container container) {
        super(container);
    }

    /**
     * Creates a new folder.
     * @return The navigation outcome.(String)
     */
    public String create() {

        // A rejected current URI is reset to the default so the next page does not reuse it.
        if (VFSUtil.checkPath(getUri()) == false) {
            FacesMessageUtil.addErrorMessage("access denied.");
            setUri(VFSUtil.getDefaultUri());
            return "DISPLAY_FOLDER_LIST_PAGE";

        }

        FileSystemManager fsManager;
        FileObject newFileObject;
        try {
            fsManager = VFSUtil.getFileSystemManager();
            // For example, a current URI ending in /home/a and the name docs resolve to
            // /home/a/docs.
            newFileObject = fsManager.resolveFile(this.getUri() + "/" + this.getNewFolder());
            // Checked again after resolution because the joined name can resolve outside the
            // allowed area; the session URI is left as is here, since it passed the first check.
            if (VFSUtil.checkPath(newFileObject.getName().getURI()) == false) {
                FacesMessageUtil.addErrorMessage("access denied.");
                return "DISPLAY_FOLDER_LIST_PAGE";
            }
            newFileObject.createFolder();
            FacesMessageUtil.addInfoMessage("Created new folder: " + this.getNewFolder());

            return this.goDisplayFolderListPage();

        } catch (FileSystemException e) {
            // Failures are shown as an info message with the exception text; returning null keeps
            // JSF on the current page.
            FacesMessageUtil.addInfoMessage("Failed to create the new folder.", e.toString());
            log.error("Failed to create the new folder.", e);
        }
        return null;
    }

    /**
     * Gets the new folder.
     * @return The new folder.(String)
     */
    public String getNewFolder() {
        return newFolder;
    }

    /**
     * Sets the new folder.
     * @param newFolder The new Folder
     */
    public void setNewFolder(String newFolder) {
        this.newFolder = newFolder;
    }

}
