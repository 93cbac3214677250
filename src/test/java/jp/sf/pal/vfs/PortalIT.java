/*
 * Loads the portal page in German and waits for the navigator portlet to show its file list. It
 * then checks the toolbar links, the row of a file it writes, including that file's last-modified
 * time in German format, and a download started from inside the portlet. The download works
 * because the list page stores the file in the portlet session's application scope, where the
 * download servlet reads it.
 */
package jp.sf.pal.vfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

/**
 * Runs the navigator as a portlet in the portal that the build starts.
 */
public class PortalIT {

    @Test
    public void readsPortletSettingsAndLocale() throws Exception {
        File file = NavigatorIT.write("p" + System.nanoTime() + ".txt", 5);
        try (WebClient client = new WebClient()) {
            client.addRequestHeader("Accept-Language", "de-DE");
            HtmlPage page = client.getPage("http://localhost:8080/pluto/portal");
            // The portal finds the /vfs context some seconds after Jetty starts.
            for (int i = 0; i < 60 && page.getElementById("list:files") == null; i++) {
                Thread.sleep(1000);
                page = (HtmlPage) page.refresh();
            }
            for (String id : new String[] { "newFile", "newFolder", "upload" }) {
                assertTrue(id, page.getElementById("list:" + id) != null);
            }
            // Must match the page's format: German locale, with MEDIUM style for both date and
            // time.
            String time = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.GERMANY).format(
                    new Date(file.lastModified()));
            assertTrue(page.asNormalizedText(), page.asNormalizedText().contains(file.getName() + "\t5byte\ttext/plain\t"
                    + time));
            assertEquals("aaaaa", page.getAnchorByText(file.getName()).click().getWebResponse().getContentAsString());
        }
    }
}
