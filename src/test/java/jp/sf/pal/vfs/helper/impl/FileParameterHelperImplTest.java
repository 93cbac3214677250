/*
 * Checks how the file helper formats sizes and what parent URI it reports, using real files in a
 * folder that JUnit creates and removes for each test.
 */
package jp.sf.pal.vfs.helper.impl;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.RandomAccessFile;

import org.apache.commons.vfs.VFS;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileParameterHelperImplTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * setLength gives the file its exact size without writing any data, so even a 3 GB case stays
     * quick.
     */
    private String formattedSize(long size) throws Exception {
        File file = folder.newFile();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return new FileParameterHelperImpl(VFS.getManager().toFileObject(file)).getFormattedSize();
    }

    @Test
    public void formatsSizeInDecimalUnits() throws Exception {
        assertEquals("999byte", formattedSize(999));
        // Sizes are divided by 1000 and the remainder dropped: 1999 gives 1K, 2500000 gives 2M,
        // and 3000000000 gives 3G.
        assertEquals("1K byte", formattedSize(1999));
        assertEquals("2M byte", formattedSize(2500000));
        assertEquals("3G byte", formattedSize(3000000000L));
        assertEquals("---", new FileParameterHelperImpl(VFS.getManager().toFileObject(folder.getRoot()))
                .getFormattedSize());
    }

    @Test
    public void rootOfFileSystemHasEmptyParentUri() throws Exception {
        // The file system root has no parent, so the parent URI is empty.
        assertEquals("", new FileParameterHelperImpl(VFS.getManager().resolveFile("file:///")).getParentURI());
    }
}
