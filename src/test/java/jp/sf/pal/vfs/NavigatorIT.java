/*
 * Drives the navigator through its pages with HtmlUnit against the running web app. Tests write
 * their input files straight into the root folder, load the list page, click toolbar links and
 * form buttons by element id, and then check both the rendered text and the files on disk. Each
 * test gets its own name from System.nanoTime, so tests can share the root folder. The text checks
 * depend on asNormalizedText joining a table row's cells with tabs.
 */
package jp.sf.pal.vfs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

import com.gargoylesoftware.htmlunit.Page;
import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.WebResponse;
import com.gargoylesoftware.htmlunit.html.HtmlElement;
import com.gargoylesoftware.htmlunit.html.HtmlFileInput;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

/**
 * Runs the navigator's jobs through its pages, against the Jetty that the build starts.
 */
public class NavigatorIT {

    static final String URL = "http://localhost:8080/vfs/";

    /**
     * Tests treat this folder as the navigator's root folder: going up from it, or naming "../" in
     * a form, must show "access denied."
     */
    static final File ROOT = new File("/tmp/vfs");

    private final WebClient client = new WebClient();

    /**
     * JUnit makes a new instance for each test method, so every test gets a different name.
     */
    private final String name = "t" + System.nanoTime();

    @Before
    public void setUp() {
        // Error statuses come back as pages instead of exceptions, which lets
        // downloadsFileWhileItExists assert on the 404 status.
        client.getOptions().setThrowExceptionOnFailingStatusCode(false);
    }

    static File write(String path, int size) throws Exception {
        File file = new File(ROOT, path);
        // A new char array is all '\0', and replacing those gives size 'a' characters. For
        // example, size 5 writes "aaaaa", which is 5 bytes.
        Files.write(file.toPath(), new String(new char[size]).replace('\0', 'a').getBytes());
        return file;
    }

    /**
     * P is inferred from the caller. A click can lead to a download that is not an HTML page, so
     * callers that expect a form page get an HtmlPage.
     */
    static <P extends Page> P click(HtmlPage page, String id) throws Exception {
        return page.<HtmlElement> getHtmlElementById(id).click();
    }

    /**
     * Always starts from the root list page, so anything the form creates is named relative to the
     * root folder.
     */
    private HtmlPage fill(String tool, String field, String value, String button) throws Exception {
        HtmlPage page = click(client.getPage(URL), "list:" + tool);
        page.getHtmlElementById(field).type(value);
        return click(page, button);
    }

    private void assertShows(HtmlPage page, String text) {
        assertTrue(page.asNormalizedText(), page.asNormalizedText().contains(text));
    }

    @Test
    public void listsFolderAndMovesUpAndDown() throws Exception {
        new File(ROOT, name).mkdir();
        write(name + "/inner.txt", 1);
        write(name + ".txt", 999);
        write(name + ".bin9", 1999);
        HtmlPage page = client.getPage(URL);
        // Folders show "---" in the size, type and last columns.
        assertShows(page, name + "\t---\t---\t---");
        assertShows(page, name + ".txt\t999byte\ttext/plain\t---");
        // Sizes go by thousands and drop the remainder, so 1999 bytes shows as "1K byte". An
        // unknown suffix shows as application/octet-stream.
        assertShows(page, name + ".bin9\t1K byte\tapplication/octet-stream\t---");

        page = click(page.getAnchorByText(name).click(), "list:up");
        assertShows(page, name + ".txt");
        // Going up from the root is refused. The page shows the root listing again, and the folder
        // link still opens.
        page = click(page, "list:up");
        assertShows(page, "access denied.");
        assertShows(page, name + ".txt");
        assertShows(page.getAnchorByText(name).click(), "inner.txt");
    }

    @Test
    public void createsFolderInsideTheRootOnly() throws Exception {
        assertShows(fill("newFolder", "folder:newFolder", name, "folder:create"), "Created new folder: " + name);
        assertTrue(new File(ROOT, name).isDirectory());
        // The parent folder must stay untouched after the refused "../" name.
        assertShows(fill("newFolder", "folder:newFolder", "../" + name, "folder:create"), "access denied.");
        assertFalse(new File(ROOT.getParentFile(), name).exists());
    }

    @Test
    public void createsFileWithContentInsideTheRootOnly() throws Exception {
        HtmlPage page = fill("newFile", "file:newFile", name + ".txt", "file:next");
        assertShows(page, name + ".txt (TEXT)");
        page.getHtmlElementById("content:content").type("hello\nworld");
        page = click(page, "content:save");
        assertShows(page, "Created new file: " + name + ".txt");
        assertShows(page, name + ".txt\t12byte\ttext/plain");
        // The textarea sends its line break as CRLF, so "hello" (5) plus CRLF (2) plus "world" (5)
        // makes the 12 bytes listed above.
        assertEquals("hello\r\nworld", new String(Files.readAllBytes(new File(ROOT, name + ".txt").toPath())));

        // The "../" name passes the first step and is refused only when saving.
        assertShows(click(fill("newFile", "file:newFile", "../" + name, "file:next"), "content:save"), "access denied.");
        assertFalse(new File(ROOT.getParentFile(), name).exists());
    }

    @Test
    public void downloadsFileWhileItExists() throws Exception {
        File file = write(name + ".txt", 5);
        WebResponse response = ((HtmlPage) client.getPage(URL)).getAnchorByText(file.getName()).click()
                .getWebResponse();
        assertEquals("text/plain", response.getContentType());
        assertEquals("attachment; filename=\"" + file.getName() + "\"", response.getResponseHeaderValue(
                "Content-Disposition"));
        assertEquals("aaaaa", response.getContentAsString());

        file.delete();
        // The session still holds the download object, but the file is gone, so the answer is 404.
        assertEquals(404, client.getPage(URL + "download").getWebResponse().getStatusCode());
        client.getCookieManager().clearCookies();
        // With the cookies cleared there is a new session with no download object, and that is
        // also a 404.
        assertEquals(404, client.getPage(URL + "download").getWebResponse().getStatusCode());
    }

    @Test
    public void uploadsFileIntoTheOpenedFolder() throws Exception {
        new File(ROOT, name).mkdir();
        File source = File.createTempFile(name, ".png");
        source.deleteOnExit();
        byte[] bytes = { (byte) 0x89, 'P', 'N', 'G', 0, 1, 2 };
        Files.write(source.toPath(), bytes);
        HtmlPage page = click(((HtmlPage) client.getPage(URL)).getAnchorByText(name).click(), "list:upload");
        ((HtmlFileInput) page.getHtmlElementById("upload:file")).setFiles(source);
        page = click(page, "upload:upload");
        assertShows(page, "Uploaded file: " + source.getName());
        // The type image/png comes from the ".png" suffix of the temporary file's name, and
        // "7byte" is the length of the bytes array.
        assertShows(page, source.getName() + "\t7byte\timage/png");
        assertArrayEquals(bytes, Files.readAllBytes(new File(ROOT, name + "/" + source.getName()).toPath()));

        // Submitting the upload form without a file fails the required check.
        assertShows(click(click(page, "list:upload"), "upload:upload"), "Value is required.");
    }

    @Test
    public void showsToolbarWithImages() throws Exception {
        HtmlPage page = client.getPage(URL);
        for (String id : new String[] { "up", "newFile", "newFolder", "upload" }) {
            // Each toolbar link's first image source is resolved against the page URL and must
            // load with status 200.
            String src = page.getHtmlElementById("list:" + id).getElementsByTagName("img").get(0).getAttribute("src");
            assertEquals(200, client.getPage(new URL(page.getUrl(), src)).getWebResponse().getStatusCode());
        }
    }
}
