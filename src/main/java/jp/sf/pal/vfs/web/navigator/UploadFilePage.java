package jp.sf.pal.vfs.web.navigator;

import java.io.IOException;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.custom.fileupload.UploadedFile;
import org.seasar.framework.container.S2Container;

/**
 * Bean for "uploadFilePage.jsp".
 *
 */
public class UploadFilePage extends DefaultPage {

    private static final Log log = LogFactory.getLog(UploadFilePage.class);

    private UploadedFile uploadedFile;

    /**
     * Constructor.
     * @param container S2Container
     */
    public UploadFilePage(S2Container container) {
        super(container);
    }

    /**
     * Stores the uploaded file in the current folder.
     * @return The navigation outcome.(String)
     * @throws IOException If the uploaded file cannot be read.
     */
    public String upload() throws IOException {
        if (log.isDebugEnabled()) {
            log.debug("upload() uploadedFile=" + uploadedFile);
        }
        return writeNewFile(FilenameUtils.getName(uploadedFile.getName()), uploadedFile.getInputStream(),
                "Uploaded file: ");
    }

    /**
     * Gets the uploaded file.
     * @return The uploaded file.(UploadedFile)
     */
    public UploadedFile getUploadedFile() {
        return uploadedFile;
    }

    /**
     * Sets the uploaded file.
     * @param uploadedFile The uploaded file.
     */
    public void setUploadedFile(UploadedFile uploadedFile) {
        this.uploadedFile = uploadedFile;
    }
}
