package jp.sf.pal.vfs.web.navigator;

import java.util.Map;

import javax.faces.context.FacesContext;

import jp.sf.pal.vfs.VFSConstants;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.seasar.framework.container.S2Container;

/**
 * Bean for "writeNewFileContentPage.jsp".
 *
 */
public class WriteNewFileContentPage extends DefaultPage {

    private static final Log log = LogFactory.getLog(WriteNewFileContentPage.class);

    private String content;

    /**
     * Constructor.
     * @param container S2Container
     */
    public WriteNewFileContentPage(S2Container container) {
        super(container);
    }

    /**
     * Saves the content as the new file.
     * @return The navigation outcome.(String)
     */
    public String save() {
        if (log.isDebugEnabled()) {
            log.debug("save() newFile=" + getNewFile());
        }
        return writeNewFile(getNewFile(), IOUtils.toInputStream(getContent(), "UTF-8"), "Created new file: ");
    }

    /**
     * Gets the new file, as the create-new-file page stored it.
     * @return The new file.(String)
     */
    public String getNewFile() {
        return (String) getSessionMap().get(VFSConstants.NEW_FILE_CONTENT_FILE_NAME);
    }

    /**
     * Gets the type of the new file, as the create-new-file page stored it.
     * @return The type.(String)
     */
    public String getType() {
        return (String) getSessionMap().get(VFSConstants.NEW_FILE_CONTENT_FILE_TYPE);
    }

    private Map getSessionMap() {
        return FacesContext.getCurrentInstance().getExternalContext().getSessionMap();
    }

    /**
     * Gets the content.
     * @return The content.(String)
     */
    public String getContent() {
        return content;
    }

    /**
     * Sets the content.
     * @param content The content.
     */
    public void setContent(String content) {
        this.content = content;
    }
}
