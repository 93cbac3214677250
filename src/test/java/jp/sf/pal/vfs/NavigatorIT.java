package jp.sf.pal.vfs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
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

    static final File ROOT = new File("/tmp/vfs");

    private WebClient client;

    private String name;

    @Before
    public void setUp() {
        client = new WebClient();
        client.getOptions().setThrowExceptionOnFailingStatusCode(false);
        client.getOptions().setCssEnabled(false);
        name = "t" + System.nanoTime();
    }

    @After
    public void tearDown() {
        client.close();
    }

    static void write(File file, String content) throws Exception {
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    static <P extends Page> P click(HtmlPage page, String id) throws Exception {
        return page.<HtmlElement> getHtmlElementById(id).click();
    }

    private HtmlPage submit(String tool, String form, String field, String value, String button) throws Exception {
        HtmlPage page = click(client.getPage(URL), "list:" + tool);
        page.getHtmlElementById(form + ":" + field).type(value);
        return click(page, form + ":" + button);
    }

    @Test
    public void listsFolderAndMovesUpAndDown() throws Exception {
        new File(ROOT, name).mkdir();
        write(new File(ROOT, name + "/inner.txt"), "x");
        write(new File(ROOT, name + ".txt"), new String(new char[999]).replace('\0', 'a'));
        write(new File(ROOT, name + ".bin9"), new String(new char[1999]).replace('\0', 'a'));
        HtmlPage page = client.getPage(URL);
        String text = page.asNormalizedText();
        assertTrue(text, text.contains(name + "\t---\t---\t---"));
        assertTrue(text, text.contains(name + ".txt\t999byte\ttext/plain\t---"));
        assertTrue(text, text.contains(name + ".bin9\t1K byte\tapplication/octet-stream\t---"));

        page = page.getAnchorByText(name).click();
        assertTrue(page.asNormalizedText().contains("inner.txt"));
        page = click(page, "list:up");
        assertTrue(page.asNormalizedText().contains(name + ".txt"));
        page = click(page, "list:up");
        assertTrue(page.asNormalizedText().contains("access denied."));
        assertTrue(page.asNormalizedText().contains(name + ".txt"));
    }

    @Test
    public void createsFolderInsideTheRootOnly() throws Exception {
        HtmlPage page = submit("newFolder", "folder", "newFolder", name, "create");
        assertTrue(page.asNormalizedText().contains("Created new folder: " + name));
        assertTrue(page.asNormalizedText().contains(name + "\t---"));
        assertTrue(new File(ROOT, name).isDirectory());

        page = submit("newFolder", "folder", "newFolder", "../" + name, "create");
        assertTrue(page.asNormalizedText().contains("access denied."));
        assertFalse(new File(ROOT.getParentFile(), name).exists());
    }

    @Test
    public void createsFileWithContentInsideTheRootOnly() throws Exception {
        HtmlPage page = submit("newFile", "file", "newFile", name + ".txt", "next");
        assertTrue(page.asNormalizedText().contains(name + ".txt (TEXT)"));
        page.getHtmlElementById("content:content").type("hello\nworld");
        page = click(page, "content:save");
        assertTrue(page.asNormalizedText().contains("Created new file: " + name + ".txt"));
        assertTrue(page.asNormalizedText().contains(name + ".txt\t12byte\ttext/plain"));
        assertEquals("hello\r\nworld", read(new File(ROOT, name + ".txt")));

        page = click(submit("newFile", "file", "newFile", "../" + name, "next"), "content:save");
        assertTrue(page.asNormalizedText().contains("access denied."));
        assertFalse(new File(ROOT.getParentFile(), name).exists());
    }

    @Test
    public void downloadsFileWhileItExists() throws Exception {
        File file = new File(ROOT, name + ".txt");
        write(file, "hello");
        WebResponse response = ((HtmlPage) client.getPage(URL)).getAnchorByText(file.getName()).click()
                .getWebResponse();
        assertEquals(200, response.getStatusCode());
        assertEquals("text/plain", response.getContentType());
        assertEquals("attachment; filename=\"" + file.getName() + "\"", response.getResponseHeaderValue(
                "Content-Disposition"));
        assertEquals("hello", response.getContentAsString());

        file.delete();
        assertEquals(404, client.getPage(URL + "download").getWebResponse().getStatusCode());
        try (WebClient other = new WebClient()) {
            other.getOptions().setThrowExceptionOnFailingStatusCode(false);
            assertEquals(404, other.getPage(URL + "download").getWebResponse().getStatusCode());
        }
    }

    @Test
    public void uploadsFileIntoTheOpenedFolder() throws Exception {
        new File(ROOT, name).mkdir();
        File source = File.createTempFile(name, ".png");
        byte[] bytes = { (byte) 0x89, 'P', 'N', 'G', 0, 1, 2 };
        Files.write(source.toPath(), bytes);
        HtmlPage page = click(((HtmlPage) client.getPage(URL)).getAnchorByText(name).click(), "list:upload");
        ((HtmlFileInput) page.getHtmlElementById("upload:file")).setFiles(source);
        page = click(page, "upload:upload");
        assertTrue(page.asNormalizedText().contains("Uploaded file: " + source.getName()));
        assertTrue(page.asNormalizedText().contains(source.getName() + "\t7byte\timage/png"));
        assertArrayEquals(bytes, Files.readAllBytes(new File(ROOT, name + "/" + source.getName()).toPath()));

        page = click(click(page, "list:upload"), "upload:upload");
        assertTrue(page.asNormalizedText().contains("Value is required."));
    }

    @Test
    public void showsToolbarWithImages() throws Exception {
        HtmlPage page = client.getPage(URL);
        for (String id : new String[] { "up", "newFile", "newFolder", "upload" }) {
            String src = page.getHtmlElementById("list:" + id).getElementsByTagName("img").get(0).getAttribute("src");
            assertEquals(200, client.getPage(new java.net.URL(page.getUrl(), src)).getWebResponse().getStatusCode());
        }
    }
}
