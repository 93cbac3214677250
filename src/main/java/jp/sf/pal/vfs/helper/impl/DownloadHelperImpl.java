/*
 * Sends a file download over the servlet response that the container's external context holds for
 * the current thread. Callers set the content type and the attachment file name first, then pass
 * the body stream to writeResponse. The body is copied to the response, and the input stream is
 * closed afterwards. Headers must be set before writeResponse, because a response that has started
 * sending its body can no longer change its headers.
 */
package jp.sf.pal.vfs.helper.impl;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletResponse;

import jp.sf.pal.vfs.helper.DownloadHelper;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

/**
 * Default implementation for {@link jp.sf.pal.vfs.helper.DownloadHelper DownloadHelper}, which
 * writes to the response of the current request.
 *
 */
public class DownloadHelperImpl implements DownloadHelper {

    private static final Log log = LogFactory.getLog(DownloadHelperImpl.class);

    /**
     * The response is looked up on every call. It is set only while S2ContainerFilter serves a
     * request on this thread, and outside that it is null.
     */
    private HttpServletResponse getResponse() {
        return (HttpServletResponse) SingletonS2ContainerFactory.getContainer().getExternalContext().getResponse();
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.sf.pal.vfs.helper.DownloadHelper#setContentType(java.lang.String)
     */
    public void setContentType(String type) {
        getResponse().setContentType(type);
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.sf.pal.vfs.helper.DownloadHelper#setFilename(java.lang.String)
     */
    public void setFilename(String filename) {
        if (log.isDebugEnabled()) {
            log.debug("setFilename() - filename=" + filename);
        }
        // The name is wrapped in quotes. For example, "t1.txt" gives the header value attachment;
        // filename="t1.txt", which NavigatorIT checks.
        getResponse().setHeader("Content-Disposition", "attachment; filename=\"" + filename + "\"");
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.sf.pal.vfs.helper.DownloadHelper#writeResponse(java.io.InputStream)
     */
    public void writeResponse(InputStream inputStream) throws IOException {
        try {
            IOUtils.copy(inputStream, getResponse().getOutputStream());
        } finally {
            // The input stream is closed even when the copy fails. The response's output stream is
            // not closed here and is left to the servlet container.
            inputStream.close();
        }
    }
}
