/*
 * Drives the Case writing tab as a user does. loadCase writes a case file with one entry of each
 * kind, a case text and two note files under the cases folders, restarts the program and loads the
 * case through the list's context menu. Each test then works through menus with load, menu and
 * arrow, and checks the result in the editor's HTML, in the lists found beside their labels, in
 * the case file on disk, or in the record of files handed to the desktop. The picture browser's
 * arrows are found by their start angles, and its image by its fit width.
 */
package valdador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.function.Predicate;

import javafx.scene.Node;
import javafx.scene.control.ListView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.shape.Arc;
import javafx.scene.web.HTMLEditor;
import javafx.scene.web.WebView;
import javafx.stage.Popup;

import org.junit.jupiter.api.Test;

class CaseWritingTest extends AppTest {

    /**
     * Made by loadCase inside the test's temporary folder, so every test must call loadCase before
     * it uses this.
     */
    Path files;
    /**
     * Only its text is compared: it must show in the Web pages list and reach the desktop recorder
     * unchanged.
     */
    String web = "http://127.0.0.1:9/page";
    /**
     * One entry per line: text entries carry ";" and a number after the path, while pictures,
     * media and web pages are bare paths.
     */
    Path caseFile = Paths.get("cases", "caseinfo", "trip.ecf");

    /** A case of every kind of entry, with its text and notes, loaded on Case writing. */
    void loadCase() throws Exception {
        // createDirectory fails on an existing folder, which is fine because @TempDir gives each
        // test a fresh one.
        files = Files.createDirectory(dir.resolve("files"));
        // Two pages, so the test can tell that the entry "a.pdf;2" loads only the second page's
        // text, "neutron star".
        pdf(files.resolve("a.pdf"), "nothing here", "neutron star");
        // The old Word format comes from a test resource, because only the Office Open XML kind is
        // built here.
        Files.copy(getClass().getResourceAsStream("/neutron.doc"), files.resolve("n.doc"));
        Files.writeString(files.resolve("t.txt"), "plain words");
        picture(files.resolve("p1.jpg"), 40, 20);
        picture(files.resolve("p2.png"), 20, 20);
        picture(files.resolve("p3.jpeg"), 30, 10);
        // Empty files are enough for video and audio, since the tests only check the paths handed
        // to the desktop.
        Files.createFile(files.resolve("v.mkv"));
        Files.createFile(files.resolve("s.mp3"));
        // Nine lines with the kinds mixed. The first test expects them sorted into four lists plus
        // the picture browser, each in file order. After one Delete, eight lines remain.
        Files.write(caseFile, List.of(files + "/a.pdf;2", files + "/n.doc;0", files + "/t.txt;0", files + "/p1.jpg",
                files + "/p2.png", files + "/p3.jpeg", files + "/v.mkv", files + "/s.mp3", web));
        Files.writeString(Paths.get("cases", "casetext", "trip.html"), "<html><body><p>case words</p></body></html>");
        // A note file is named after the entry's file name plus ".txt". p1.jpg and p3.jpeg get
        // none, so their notes area shows empty.
        Files.writeString(Paths.get("cases", "notes", "p2.png.txt"), "second picture");
        Files.writeString(Paths.get("cases", "notes", "v.mkv.txt"), "video note");
        // The program starts again with these files already in place; only after that is the case
        // loaded.
        restart();
        load("trip");
    }

    /**
     * Also used after the case file has been edited on disk, so that the program reads it again.
     */
    void load(String name) {
        tab("Case writing");
        pick(name);
        rightClick(find(name));
        click("Load");
    }

    /** Right-clicks the row of the list and chooses the menu item. */
    void menu(String row, String item) {
        pick(row);
        rightClick(find(row));
        click(item);
    }

    HTMLEditor editor() {
        return (HTMLEditor) find(".html-editor");
    }

    String html() throws Exception {
        return fx(() -> editor().getHtmlText());
    }

    /** The left or right arrow of the picture browser, or of the size popup's. */
    void arrow(boolean right, boolean inPopup) {
        // The right arrow starts at 150 degrees and the left at -30. The shown check skips arrows
        // on tabs that are not showing.
        Predicate<Node> isArrow = n -> n instanceof Arc && shown(n) && ((Arc) n).getStartAngle() == (right ? 150 : -30);
        // The size popup has its own pair of arrows, so the search root keeps the two browsers
        // apart.
        clickOn(from(inPopup ? popup() : app.primaryStage.getScene().getRoot()).lookup(isArrow).<Node>query());
    }

    ImageView currentImage() {
        // The current picture is the image view in the main scene whose fit width is a fifth of
        // the screen width; on a 1920-wide screen that is 384.
        return (ImageView) lookup(n -> n instanceof ImageView && shown(n) && n.getScene() == app.primaryStage.getScene()
                && ((ImageView) n).getFitWidth() == app.screen_size.getWidth() * 0.20).query();
    }

    @Test
    void loadShowsTheCaseTextAndSortsItsEntries() throws Exception {
        loadCase();
        assertTrue(html().contains("case words"));
        // Text entries keep their ";" suffix in the list, in the case file's order.
        assertEquals(List.of(files + "/a.pdf;2", files + "/n.doc;0", files + "/t.txt;0"), this.<ListView<Object>>after("Text files").getItems());
        assertEquals(List.of(web), this.<ListView<Object>>after("Web pages").getItems());
        assertEquals(List.of(files + "/v.mkv"), this.<ListView<Object>>after("Video files").getItems());
        assertEquals(List.of(files + "/s.mp3"), this.<ListView<Object>>after("Audio files").getItems());
        // The browser starts at p1.jpg, so one step right shows p2.png.
        arrow(true, false);
        assertTrue(currentImage().getImage().getUrl().endsWith("/p2.png"));
    }

    @Test
    void deleteRemovesTheCaseFromFolderAndLists() throws Exception {
        loadCase();
        rightClick(find("trip"));
        click("Delete");
        // Delete removes both the .ecf entry file and the case's HTML text, and clears the Cases
        // list.
        assertFalse(Files.exists(caseFile));
        assertFalse(Files.exists(Paths.get("cases", "casetext", "trip.html")));
        assertEquals(List.of(), this.<ListView<Object>>after("Cases").getItems());
    }

    @Test
    void textFilesLoadOpenAndDelete() throws Exception {
        loadCase();
        // The first child of caseB1 shows the text taken from PDF and Word files.
        TextArea reader = (TextArea) app.caseB1.getChildren().get(0);
        menu(files + "/a.pdf;2", "Load");
        assertEquals("neutron star", reader.getText().trim());
        menu(files + "/n.doc;0", "Load");
        assertTrue(reader.getText().contains("The neutron report."));
        menu(files + "/t.txt;0", "Load");
        // A .txt entry does not go to the text area: it opens in caseB2's web view at the file's
        // URI, and caseB2 becomes visible.
        assertEquals(files.resolve("t.txt").toUri().toString(), fx(() -> ((WebView) app.caseB2.getChildren().get(0)).getEngine().getLocation()));
        assertTrue(app.caseB2.isVisible());
        menu(files + "/t.txt;0", "Load in prefered reader");
        // The desktop gets the bare path, without the ";0" suffix.
        assertOpened(files + "/t.txt");
        menu(files + "/a.pdf;2", "Delete");
        assertFalse(Files.readAllLines(caseFile).contains(files + "/a.pdf;2"));
        // Nine lines minus the one deleted leaves 8, so Delete removes only its own line.
        assertEquals(8, Files.readAllLines(caseFile).size());
        // The new PDF entry names page 11 of a two-page file, and a .docx entry is added. The case
        // is loaded again so the lists pick up both lines.
        Files.write(caseFile, List.of(files + "/a.pdf;11", docx(files.resolve("w.docx"), "Open words") + ";0"), StandardOpenOption.APPEND);
        load("trip");
        menu(files + "/a.pdf;11", "Load in prefered reader");
        assertOpened(files + "/a.pdf");
        menu(files + "/w.docx;0", "Load");
        assertEquals("Open words", reader.getText().trim());
    }

    @Test
    void webVideoAndAudioEntriesLoadAndDelete() throws Exception {
        loadCase();
        menu(web, "Load");
        menu(files + "/v.mkv", "Load");
        menu(files + "/s.mp3", "Load");
        assertOpened(web, files + "/v.mkv", files + "/s.mp3");
        menu(files + "/v.mkv", "Load notes");
        // The video notes area is the second node after the Video files label.
        assertEquals("video note", ((TextArea) near("Video files", 2)).getText());
        menu(files + "/s.mp3", "Load all to playlist");
        assertOpened(Paths.get("data", "test.pls").toAbsolutePath());
        // The playlist is written in PLS form to data/test.pls. With one audio entry it has one
        // File line and NumberOfEntries=1.
        assertEquals(List.of("[playlist]", "File1=" + files + "/s.mp3", "NumberOfEntries=1", "Version=2"), Files.readAllLines(Paths.get("data", "test.pls")));
        menu(web, "Delete");
        menu(files + "/s.mp3", "Delete");
        // The two deletes leave the other seven lines in their first order.
        assertEquals(List.of(files + "/a.pdf;2", files + "/n.doc;0", files + "/t.txt;0", files + "/p1.jpg", files + "/p2.png",
                files + "/p3.jpeg", files + "/v.mkv"), Files.readAllLines(caseFile));
    }

    @Test
    void pictureBrowserStepsAndCopiesIntoTheText() throws Exception {
        loadCase();
        // The area just before the Video files label shows the notes of the picture the browser
        // shows.
        TextArea notes = (TextArea) near("Video files", -1);
        // At the first picture, stepping left stays on p1.jpg.
        arrow(false, false);
        assertTrue(currentImage().getImage().getUrl().endsWith("/p1.jpg"));
        arrow(true, false);
        assertEquals("second picture", notes.getText());
        // From p2.png, two steps right end on p3.jpeg, so stepping right past the last picture
        // stays there. p3 has no note file, so the notes area empties.
        arrow(true, false);
        arrow(true, false);
        assertTrue(currentImage().getImage().getUrl().endsWith("/p3.jpeg"));
        assertEquals("", notes.getText());
        rightClick(currentImage());
        click("View fullscreen");
        assertTrue(((ImageView) ((Popup) popup().getScene().getWindow()).getContent().get(0)).getImage().getUrl().endsWith("/p3.jpeg"));
        interact(() -> popup().getScene().getWindow().hide());
        // Each item inserts an img tag for the current picture with the align that the assertion
        // below looks for.
        for (String side : new String[] {"leftside", "rigthside", "center"}) {
            rightClick(currentImage());
            click("copy picture to textarea " + side);
        }
        // The notes are pasted into the editor as HTML, so the bold tag must come through intact.
        interact(() -> notes.setText("<b>seen</b>"));
        rightClick(currentImage());
        click("copy picture notes to textarea");
        String html = html();
        for (String align : new String[] {"left", "right", "center"}) {
            assertTrue(html.contains("src=\"" + files.resolve("p3.jpeg").toUri() + "\" align=\"" + align + "\""), html);
        }
        assertTrue(html.contains("<b>seen</b>"));

        // A case with one picture. Loading it after the trip browser was moved to its third
        // picture must still show p2.png, the only one.
        Files.write(Paths.get("cases", "caseinfo", "solo.ecf"), List.of(files + "/p2.png"));
        restart();
        load("trip");
        arrow(true, false);
        arrow(true, false);
        load("solo");
        rightClick(currentImage());
        click("View fullscreen");
        assertTrue(((ImageView) ((Popup) popup().getScene().getWindow()).getContent().get(0)).getImage().getUrl().endsWith("/p2.png"));
    }

    @Test
    void editorMenuEditsSavesAndResizesPictures() throws Exception {
        loadCase();
        clickOn(editor());
        // The keys come through xdotool. Each edit is then waited for, because the editor's HTML
        // changes only after events run.
        xdotool("type", "hello");
        waitUntil(() -> html().contains("hello"));
        rightClick(editor());
        click("Undo");
        waitUntil(() -> !html().contains("hello"));
        rightClick(editor());
        click("Redo");
        waitUntil(() -> html().contains("hello"));
        rightClick(editor());
        click("Save");
        // Save writes the editor's HTML to the case text file named after the loaded case.
        assertTrue(read(Paths.get("cases", "casetext", "trip.html")).contains("hello"));

        Path big = picture(dir.resolve("big.jpeg"), 400, 200);
        Path small = picture(dir.resolve("small.png"), 80, 40);
        for (Path picture : new Path[] {big, small}) {
            rightClick(editor());
            click("Insert picture");
            answerDialog("Select picture", picture);
        }
        // The 400 by 200 picture goes in at width 100, a quarter, and the height keeps the ratio:
        // 200 / 4 = 50.
        assertTrue(html().contains("width=\"100.0\" height=\"50.0\" src=\"" + big.toUri() + "\""), html());
        interact(() -> ((TextArea) near("Video files", -1)).setText("the file we found"));
        rightClick(currentImage());
        click("copy picture notes to textarea");
        rightClick(editor());
        click("change picture size");
        arrow(false, true);
        // After one left step, the popup's position read through gotoImageIndex2 is the first
        // inserted picture.
        assertEquals(0, app.gotoImageIndex2(ValdaDor.ButtonMove.PREV));
        arrow(true, true);
        arrow(true, true);
        // Two right steps with two pictures end on the second, index 1.
        assertEquals(1, app.gotoImageIndex2(ValdaDor.ButtonMove.NEXT));
        // The second text field takes the width. For the 80 by 40 picture, 40 is half, so the
        // height becomes 20.
        clickOn(from(popup()).lookup(".text-field").nth(1).<TextField>query()).write("40");
        clickOn(from(popup()).lookup("Make changes").<Node>query());
        assertTrue(html().contains("width=\"40.0\" height=\"20.0\" src=\"" + small.toUri() + "\""), html());
        assertTrue(html().contains("width=\"100.0\" height=\"50.0\" src=\"" + big.toUri() + "\""), html());
        // Opened again, the popup shows the first picture, and the width 40 it still holds goes to that one.
        interact(() -> popup().getScene().getWindow().hide());
        rightClick(editor());
        click("change picture size");
        clickOn(from(popup()).lookup("Make changes").<Node>query());
        // 40 is a tenth of 400, so the big picture's height 200 becomes 20.
        assertTrue(html().contains("width=\"40.0\" height=\"20.0\" src=\"" + big.toUri() + "\""), html());

        interact(() -> popup().getScene().getWindow().hide());
        rightClick(editor());
        click("Open in browser");
        // The desktop gets the absolute path of the saved case text.
        assertOpened(Paths.get("cases", "casetext", "trip.html").toAbsolutePath());
    }
}
