package jp.sf.pal.vfs;

/**
 * Keys of the values that the pages and the download servlet keep in the session.
 *
 */
public interface VFSConstants {

    /**
     * The uri of the current folder.
     */
    String URI = "jp.sf.pal.vfs.Uri";

    /**
     * The name of the file that the write-content page creates.
     */
    String NEW_FILE_CONTENT_FILE_NAME = "jp.sf.pal.vfs.NewFileContentFileName";

    /**
     * The type of the file that the write-content page creates.
     */
    String NEW_FILE_CONTENT_FILE_TYPE = "jp.sf.pal.vfs.NewFileContentFileType";

    /**
     * The {@link jp.sf.pal.vfs.helper.FileParameterHelper FileParameterHelper} of the file that the
     * download servlet sends.
     */
    String DOWNLOAD_OBJECT = "jp.sf.pal.vfs.DownloadObject";
}
