/*
 * Tests the "web add" tab against a local one-page HttpServer that is started before each test and
 * stopped after it. browse types the address without its scheme, triggers the load by Enter or a
 * button, and waits until the field shows the full http address and the page body reads "served
 * page". The other tests build on that loaded page: adding it to cases, and switching to and from
 * full screen.
 */
package valdador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javafx.scene.control.TextField;
import javafx.scene.web.WebView;
import javafx.stage.Popup;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.testfx.util.WaitForAsyncUtils;

import com.sun.net.httpserver.HttpServer;

class WebAddTest extends AppTest {

    HttpServer server;
    String page;

    @BeforeEach
    void serve() throws Exception {
        server = serve("<html><body><p>served page</p></body></html>");
        page = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Serves one page on this machine. Like a real web server it hangs up on a request it cannot
     * read, such as the https form that webPageFixer tries.
     */
    static HttpServer serve(String html) throws Exception {
        // The JDK server reads this limit (in seconds) when its classes load, so it has to be set
        // before the first server is created.
        System.setProperty("sun.net.httpserver.maxReqTime", "1");
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = html.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            // The length is the UTF-8 byte count, not the string length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    @AfterEach
    void stopServing() {
        server.stop(0);
    }

    TextField address() {
        return (TextField) find(".text-field");
    }

    WebView web() {
        return (WebView) find(".web-view");
    }

    /** Types the address without its scheme, as a user does, and waits for the page. */
    void browse(String how) {
        tab("web add");
        clickOn(address()).write(page.substring("http://".length()));
        if (how.equals("Enter")) {
            key("Return");
        } else {
            click(how);
        }
        waitUntil(() -> page.equals(address().getText())
                && "served page".equals(WaitForAsyncUtils.asyncFx(() -> web().getEngine().executeScript("document.body.textContent")).get()));
    }

    @Test
    void addressAndEnterOrGoToLoadsThePage() {
        browse("Enter");
        // The field is cleared on the FX thread so that the second browse types into an empty
        // field.
        interact(address()::clear);
        browse("Go to");
    }

    @Test
    void thePageGoesIntoCases() throws Exception {
        browse("Enter");
        click("Create new case");
        nameCase("sites", "Create case");
        click("Add page to existing");
        pickCase("sites", "Add page");
        // The page is expected twice: once from creating the case while it is shown, and once from
        // "Add page to existing".
        assertEquals(List.of(page, page), Files.readAllLines(Paths.get("cases", "caseinfo", "sites.ecf")));
    }

    @Test
    void f1ShowsThePageFullScreenAndF2BringsItBack() {
        browse("Enter");
        key("F1");
        // The full-screen view is the first content node of the popup window.
        Popup full = (Popup) popup().getScene().getWindow();
        WebView fullWeb = (WebView) full.getContent().get(0);
        waitUntil(() -> page.equals(fullWeb.getEngine().getLocation()));
        key("F2");
        // The check waits until the popup has closed before reading the main view's location.
        waitUntil(() -> !full.isShowing());
        assertEquals(page, web().getEngine().getLocation());
        assertTrue(web().isVisible());
        assertFalse(full.isShowing());
    }
}
