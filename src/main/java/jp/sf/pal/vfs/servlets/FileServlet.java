/*
 * Streams a file to the HTTP client from the FileParameterHelper that an earlier request stored in
 * the session under VFSConstants.DOWNLOAD_OBJECT. doGet resolves the stored URI again through the
 * VFS manager and, if the file still exists, hands its content type, base name and input stream to
 * a DownloadHelper taken from the S2 container; otherwise it answers 404.
 */
package jp.sf.pal.vfs.servlets;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.sf.pal.vfs.VFSConstants;
import jp.sf.pal.vfs.helper.DownloadHelper;
import jp.sf.pal.vfs.helper.FileParameterHelper;
import jp.sf.pal.vfs.util.VFSUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystemManager;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

/**
 * Servlet that sends the file stored in the session as the download object.
 *
 */
public class FileServlet extends HttpServlet {

    private static final long serialVersionUID = -6698034002750044219L;

    private static final Log log = LogFactory.getLog(FileServlet.class);

    /*
     * (non-Javadoc)
     *
     * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     */
    @Override
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        // The id parameter is used only for logging and in the error message; which file is sent
        // comes from the session alone.
        String id = request.getParameter("id");
        if (log.isDebugEnabled()) {
            log.debug("doGet() - id=" + id);
        }

        FileParameterHelper fileParam = (FileParameterHelper) request.getSession().getAttribute(
                VFSConstants.DOWNLOAD_OBJECT);

        if (fileParam != null) {
            FileSystemManager fsManager = VFSUtil.getFileSystemManager();
            // Re-resolving the URI, rather than reusing the stored FileObject, checks existence
            // against the file system at download time.
            FileObject currentObject = fsManager.resolveFile(fileParam.getURI());
            if (currentObject.exists()) {
                DownloadHelper downloadHelper = (DownloadHelper) SingletonS2ContainerFactory.getContainer()
                        .getComponent(DownloadHelper.class);
                // Content type and filename go to the helper before writeResponse, which receives
                // only the stream.
                downloadHelper.setContentType(fileParam.getContentType());
                downloadHelper.setFilename(fileParam.getBaseName());
                downloadHelper.writeResponse(currentObject.getContent().getInputStream());
            } else {
                response.sendError(HttpServletResponse.SC_NOT_FOUND, "Cannot find " + fileParam.getURI());
            }

        } else {
            // No download object in the session, such as after the session expired, also yields
            // 404.
            response.sendError(HttpServletResponse.SC_NOT_FOUND, "Invalid id: " + id);
            return;
        }

    }
}
