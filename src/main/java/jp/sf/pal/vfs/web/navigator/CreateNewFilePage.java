package jp.sf.pal.vfs.web.navigator;

import com.marevol.utils.faces.application.FacesMessageUtil;

import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import jp.sf.pal.vfs.VFSConstants;
import jp.sf.pal.vfs.util.VFSUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.seasar.framework.container.S2Container;

/**
 * Bean for "createNewFilePage.jsp".
 *
 */
public class CreateNewFilePage extends DefaultPage {

    private static final Log log = LogFactory.getLog(CreateNewFilePage.class);

    private String newFile;

    private String type;

    /**
     * Constructor.
     * @param container S2Container
     */
    public CreateNewFilePage(S2Container container) {
        super(container);
    }

    /**
     * Goes to the next page.
     * @return The navigation outcome.(String)
     */
    public String next() {
        // If the current folder fails the path check, the session URI is reset to the default
        // folder before returning to the list.
        if (VFSUtil.checkPath(getUri()) == false) {
            FacesMessageUtil.addErrorMessage("access denied.");
            setUri(VFSUtil.getDefaultUri());
            return "DISPLAY_FOLDER_LIST_PAGE";

        }

        // Name and type go into the session for the write-content page to read; neither is
        // validated here, and either may be null.
        Map sessionMap = FacesContext.getCurrentInstance().getExternalContext().getSessionMap();
        sessionMap.put(VFSConstants.NEW_FILE_CONTENT_FILE_NAME, this.getNewFile());
        sessionMap.put(VFSConstants.NEW_FILE_CONTENT_FILE_TYPE, this.getType());

        if (log.isDebugEnabled()) {
            log.debug("next() newFile=" + newFile);
            log.debug("next() type=" + type);
        }

        return this.goWriteNewFileContentPage();
    }

    /**
     * Gets the select item type.
     * @return SelectItem
     */
    public SelectItem[] getTypes() {
        // "TEXT" and "HTML" are the values stored as the file type; "Text" and "Html" are only the
        // labels shown.
        return new SelectItem[] { new SelectItem("TEXT", "Text"), new SelectItem("HTML", "Html") };
    }

    /**
     * Gets the new file.
     * @return The new file.(String)
     */
    public String getNewFile() {
        return newFile;
    }

    /**
     * Sets the new file.
     * @param newFile The new file.
     */
    public void setNewFile(String newFile) {
        this.newFile = newFile;
    }

    /**
     * Gets the type value.
     * @return the type.(String)
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the type value.
     * @param type The type.
     */
    public void setType(String type) {
        this.type = type;
    }
}
