package jp.sf.pal.vfs.helper;

import org.apache.commons.vfs.FileObject;

/**
 * Helper interface for files.
 *
 */
public interface FileParameterHelper {

    /**
     * Gets the file object.
     * @return The file object.
     */
    FileObject getFileObject();

    /**
     * Sets the file object.
     * @param object The file object.
     */
    void setFileObject(FileObject object);

    /**
     * Gets the basename of the file object.
     * @return The basename of the file object.
     */
    String getBaseName();

    /**
     * Gets the uri of the file object.
     * @return The uri of the file object.
     */
    String getURI();

    /**
     * Gets the parent uri of the file object.
     * @return The parent uri of the file object.
     */
    String getParentURI();

    /**
     * Gets the size of the file object.
     * @return The size of the file object.
     */
    long getSize();

    /**
     * Returns whether the file object is a folder.
     * @return <code>true</code> if the file object is a folder;
     * <code>false</code> otherwise.
     */
    boolean isFolder();

    /**
     * Returns whether the file object is a file.
     * @return <code>true</code> if the file object is a file; <code>false</code> otherwise.
     */
    boolean isFile();

    /**
     * Gets the formatted size of the file object.
     * @return The formatted size of the file object.
     */
    String getFormattedSize();

    /**
     * Gets the content type of the file object.
     * @return The content type of the file object.
     */
    String getContentType();

    /**
     * Gets the formatted last modified time of the file object.
     * @return The formatted last modified time of the file object.
     */
    String getFormattedLastModifiedTime();

    /**
     * Gets the timestamp.
     * @return The timestamp.
     */
    public long getTime();

    /**
     * Sets the timestamp.
     * @param time The timestamp.
     */
    public void setTime(long time);
}
