package jp.sf.pal.vfs.helper;

import java.io.IOException;
import java.io.InputStream;

/**
 * Helper interface for downloading files.
 *
 */
public interface DownloadHelper {

    /**
     * Sets content type.
     * @param type
     */
    void setContentType(String type);

    /**
     * Sets filename.
     * @param filename
     */
    void setFilename(String filename);

    /**
     * Writes to the response.
     * @param inputStream Input stream to be written to the response.
     * @throws IOException If IOException occurs during writing.
     */
    void writeResponse(InputStream inputStream) throws IOException;

}
