package valdador;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javafx.geometry.Point2D;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Labeled;
import javafx.scene.input.MouseButton;
import javafx.stage.PopupWindow;
import javafx.stage.Window;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.edit.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import org.testfx.api.FxRobot;
import org.testfx.api.FxToolkit;
import org.testfx.util.NodeQueryUtils;
import org.testfx.util.WaitForAsyncUtils;

/**
 * Starts the program through its own start() in the test working folder (target/work) and drives
 * it as a user does.
 */
abstract class AppTest extends FxRobot {

    ValdaDor app;
    final List<Throwable> thrown = new CopyOnWriteArrayList<>();
    @TempDir
    Path dir;

    @BeforeEach
    void startProgram() throws Exception {
        for (String folder : new String[] {"caseinfo", "notes", "casetext"}) {
            try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("cases", folder))) {
                for (Path file : files) {
                    if (!file.getFileName().toString().equals(".gitkeep")) {
                        Files.delete(file);
                    }
                }
            }
        }
        Files.deleteIfExists(Paths.get("opened.txt"));
        FxToolkit.registerPrimaryStage();
        restart();
        interact(() -> Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> thrown.add(e)));
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
    }

    /** Starts the program again, as the next start after the last one. */
    void restart() throws Exception {
        if (app != null) {
            FxToolkit.cleanupApplication(app);
        }
        app = (ValdaDor) FxToolkit.setupApplication(ValdaDor.class);
    }

    @AfterEach
    void stopProgram() throws Exception {
        interact(() -> new ArrayList<>(Window.getWindows()).stream().filter(w -> w instanceof PopupWindow).forEach(Window::hide));
        FxToolkit.cleanupApplication(app);
        assertEquals(List.of(), thrown, "the program threw");
    }

    static boolean shown(Node node) {
        for (Node up = node; up != null; up = up.getParent()) {
            if (!up.isVisible()) {
                return false;
            }
        }
        return true;
    }

    /** The shown node that the query finds: a text, or a selector such as ".text-area". */
    Node find(String query) {
        waitUntil(() -> lookup(query).match(AppTest::shown).tryQuery().isPresent());
        return lookup(query).match(AppTest::shown).query();
    }

    void click(String text) {
        clickOn(find(text), MouseButton.PRIMARY);
    }

    /** Picks the shown list row with this text. */
    void pick(Object text) {
        waitUntil(() -> lookup(".list-cell").match(n -> shown(n) && String.valueOf(text).equals(((Labeled) n).getText())).tryQuery().isPresent());
        Node row = lookup(".list-cell").match(n -> shown(n) && String.valueOf(text).equals(((Labeled) n).getText())).query();
        // A long row reaches past the list's right edge: its left end is on screen.
        clickOn(point(row).atPosition(Pos.CENTER_LEFT).atOffset(new Point2D(8, 0)), MouseButton.PRIMARY);
    }

    void tab(String name) {
        clickOn(lookup(".tab-label").match(NodeQueryUtils.hasText(name)).<Node>query(), MouseButton.PRIMARY);
    }

    /** The node right after the label with this text, as the window lays them out. */
    <T extends Node> T after(String label) {
        return near(label, 1);
    }

    @SuppressWarnings("unchecked")
    <T extends Node> T near(String label, int step) {
        Node node = find(label);
        Parent parent = node.getParent();
        return (T) parent.getChildrenUnmodifiable().get(parent.getChildrenUnmodifiable().indexOf(node) + step);
    }

    /** What the call gives when the JavaFX thread runs it. */
    static <T> T fx(Callable<T> call) throws Exception {
        return WaitForAsyncUtils.asyncFx(call).get();
    }

    void rightClick(Node node) {
        clickOn(node, MouseButton.SECONDARY);
    }

    /** The root of the popup that shows now, not a context menu. */
    Parent popup() {
        for (Window window : Window.getWindows()) {
            if (window instanceof PopupWindow && !(window instanceof ContextMenu) && window.isShowing()) {
                return window.getScene().getRoot();
            }
        }
        throw new AssertionError("no popup shows");
    }

    /** Types the name of a case into the showing popup and presses its button. */
    void nameCase(String name, String button) {
        clickOn(from(popup()).lookup(".text-field").<Node>query(), MouseButton.PRIMARY).write(name);
        clickOn(from(popup()).lookup(button).<Node>query(), MouseButton.PRIMARY);
    }

    /** Picks a case in the showing popup's list and presses its button. */
    void pickCase(String name, String button) {
        clickOn(from(popup()).lookup(".list-cell").match(NodeQueryUtils.hasText(name)).<Node>query(), MouseButton.PRIMARY);
        clickOn(from(popup()).lookup(button).<Node>query(), MouseButton.PRIMARY);
    }

    /**
     * Answers the native dialog that the click opened by typing the path into it. With no window
     * manager the dialog gets the keyboard from xdotool, and the main window gets it back after.
     */
    void answerDialog(String title, Path path) {
        xdotool("search", "--sync", "--onlyvisible", "--name", title, "windowfocus", "--sync");
        xdotool("type", "--delay", "20", path.toString());
        key("Return");
        sleep(500);
        xdotool("search", "--sync", "--onlyvisible", "--name", "^OverView$", "windowfocus", "--sync");
    }

    /**
     * Presses and releases a key at once through xdotool. The robot's own key press returns only
     * once the program is idle, and a handler that takes long gets the held key again and again.
     */
    void key(String keysym) {
        xdotool("key", keysym);
        WaitForAsyncUtils.waitForFxEvents();
    }

    static void xdotool(String... args) {
        List<String> command = new ArrayList<>(List.of("xdotool"));
        command.addAll(List.of(args));
        try {
            new ProcessBuilder(command).inheritIO().start().waitFor();
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void waitUntil(Callable<Boolean> condition) {
        try {
            WaitForAsyncUtils.waitFor(60, TimeUnit.SECONDS, () -> {
                WaitForAsyncUtils.waitForFxEvents();
                return condition.call();
            });
        } catch (TimeoutException e) {
            throw new AssertionError("waited a minute in vain", e);
        }
    }

    /** Waits until the desktop's default program, the test's recorder, was handed each of these. */
    static void assertOpened(Object... files) {
        Path record = Paths.get("opened.txt");
        waitUntil(() -> {
            for (Object file : files) {
                if (!Files.exists(record) || !read(record).contains(file + "\n")) {
                    return false;
                }
            }
            return true;
        });
    }

    static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    /** A PDF with one page for each text. */
    static Path pdf(Path file, String... pages) throws Exception {
        try (PDDocument doc = new PDDocument()) {
            for (String text : pages) {
                PDPage page = new PDPage();
                doc.addPage(page);
                PDPageContentStream content = new PDPageContentStream(doc, page);
                content.beginText();
                content.setFont(PDType1Font.HELVETICA, 12);
                content.moveTextPositionByAmount(72, 700);
                content.drawString(text);
                content.endText();
                content.close();
            }
            doc.save(file.toFile());
        }
        return file;
    }

    /** A Word document in Office Open XML of one paragraph. */
    static Path docx(Path file, String text) throws IOException {
        try (XWPFDocument doc = new XWPFDocument(); OutputStream out = Files.newOutputStream(file)) {
            doc.createParagraph().createRun().setText(text);
            doc.write(out);
        }
        return file;
    }

    static Path picture(Path file, int width, int height) throws IOException {
        String name = file.getFileName().toString();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), name.substring(name.lastIndexOf('.') + 1), new File(file.toString()));
        return file;
    }
}
