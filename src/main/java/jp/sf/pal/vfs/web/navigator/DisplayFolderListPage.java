package jp.sf.pal.vfs.web.navigator;

import com.marevol.utils.faces.application.FacesMessageUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.portlet.PortletSession;

import jp.sf.pal.vfs.VFSConstants;
import jp.sf.pal.vfs.helper.FileParameterHelper;
import jp.sf.pal.vfs.helper.impl.FileParameterHelperImpl;
import jp.sf.pal.vfs.util.VFSUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystemException;
import org.seasar.framework.container.S2Container;

/**
 * Bean for "displayFolderListPage.jsp".
 *
 */
public class DisplayFolderListPage extends DefaultPage {

    private static final Log log = LogFactory.getLog(DisplayFolderListPage.class);

    /**
     * Constructor.
     * @param container S2Container
     */
    public DisplayFolderListPage(S2Container container) {
        super(container);
    }

    /**
     * Gets the current folder.
     * @return The current folder.(FileParameterHelper)
     * @throws FileSystemException If the folder cannot be resolved.
     */
    public FileParameterHelper getFolder() throws FileSystemException {
        return new FileParameterHelperImpl(VFSUtil.getFileSystemManager().resolveFile(getUri()));
    }

    /**
     * Gets the files and folders in the current folder.
     * @return The list of {@link FileParameterHelper}.(List)
     */
    public List getFiles() {
        List files = new ArrayList();
        try {
            FileObject[] children = getFolder().getFileObject().getChildren();
            for (int i = 0; i < children.length; i++) {
                files.add(new FileParameterHelperImpl(children[i]));
            }
        } catch (FileSystemException e) {
            log.error("Failed to read the folder: " + getUri(), e);
        }
        return files;
    }

    /**
     * Opens the folder, or downloads the file, whose uri is the request parameter "uri".
     * @return The navigation outcome.(String)
     */
    public String open() {
        ExternalContext exContext = FacesContext.getCurrentInstance().getExternalContext();
        String uri = (String) exContext.getRequestParameterMap().get("uri");
        if (VFSUtil.checkPath(uri) == false) {
            FacesMessageUtil.addErrorMessage("access denied.");
            setUri(VFSUtil.getDefaultUri());
            return "DISPLAY_FOLDER_LIST_PAGE";
        }

        try {
            FileParameterHelper fileParam = new FileParameterHelperImpl(VFSUtil.getFileSystemManager().resolveFile(
                    uri));
            if (fileParam.isFolder()) {
                setUri(uri);
                return this.goDisplayFolderListPage();
            }

            // FileServlet reads the download object from the plain session, which in a portlet is
            // the application scope of the portlet session.
            Object session = exContext.getSession(true);
            if (session instanceof PortletSession) {
                ((PortletSession) session).setAttribute(VFSConstants.DOWNLOAD_OBJECT, fileParam,
                        PortletSession.APPLICATION_SCOPE);
            } else {
                exContext.getSessionMap().put(VFSConstants.DOWNLOAD_OBJECT, fileParam);
            }
            exContext.redirect(exContext.getRequestContextPath() + "/download");
            FacesContext.getCurrentInstance().responseComplete();
        } catch (IOException e) {
            FacesMessageUtil.addInfoMessage("Failed to open the file.", e.toString());
            log.error("Failed to open the file.", e);
        }
        return null;
    }
}
