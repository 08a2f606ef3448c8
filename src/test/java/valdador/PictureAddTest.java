/*
 * Covers the Picture add tab. addFolder writes three pictures and a text file into a folder, adds
 * the folder through the native dialog and returns the list, which shows bare file names. Picking
 * a row shows the picture, read through picView's place beside the Picture notes label, along with
 * that file's notes. The context menus of the list rows and of the picture itself open fullscreen
 * popups, create cases or add to them, and save and load notes under cases/notes.
 */
package valdador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javafx.scene.Parent;
import javafx.scene.control.ListView;
import javafx.scene.control.TextArea;
import javafx.scene.image.ImageView;
import javafx.stage.Popup;

import org.junit.jupiter.api.Test;

class PictureAddTest extends AppTest {

    Path pictures;

    /** Adds a folder of pictures to the list as a user does. */
    ListView<String> addFolder() throws Exception {
        pictures = Files.createDirectory(dir.resolve("pictures"));
        picture(pictures.resolve("beach.jpg"), 40, 30);
        picture(pictures.resolve("hill.png"), 20, 10);
        picture(pictures.resolve("lake.bmp"), 10, 10);
        // Not a picture; the first test expects it to be left out of the list.
        Files.writeString(pictures.resolve("list.txt"), "no picture");
        tab("Picture add");
        click("Add folder content to list");
        answerDialog("Select mapp to load pictures from", pictures);
        // The list is the node right after the button that fills it.
        return after("Add folder content to list");
    }

    ImageView picView() {
        // The picture view is the first child of the first child of the notes label's parent, so a
        // layout change on this tab means changing this path.
        return (ImageView) ((Parent) ((Parent) find("Picture notes").getParent()).getChildrenUnmodifiable().get(0)).getChildrenUnmodifiable().get(0);
    }

    String shown() {
        return picView().getImage().getUrl();
    }

    @Test
    void addFolderContentListsThePictures() throws Exception {
        assertEquals(List.of("beach.jpg", "hill.png", "lake.bmp"), addFolder().getItems().sorted());
    }

    @Test
    void pickingAPictureShowsItWithItsNotes() throws Exception {
        // Written before the folder is added, so the notes come from disk when the row is picked.
        Files.writeString(Paths.get("cases", "notes", "hill.png.txt"), "windy hill");
        addFolder();
        // A folder is added on the video add tab in between. The checks after it show that Picture
        // add still shows its own pick and notes.
        tab("video add");
        click("Add folder to list");
        answerDialog("Select mapp to load pictures from", dir);
        tab("Picture add");
        pick("hill.png");
        // The list shows bare names, but the image loads from the full path.
        assertTrue(shown().endsWith("/pictures/hill.png"));
        assertEquals("windy hill", ((TextArea) after("Picture notes")).getText());
        pick("beach.jpg");
        rightClick(find("beach.jpg"));
        click("Choose picture");
        assertTrue(shown().endsWith("/pictures/beach.jpg"));
        // beach.jpg has no note file, so hill's notes must not stay in the area.
        assertEquals("", ((TextArea) after("Picture notes")).getText());
    }

    @Test
    void viewFullscreenFromTheListAndThePicture() throws Exception {
        addFolder();
        pick("lake.bmp");
        rightClick(find("lake.bmp"));
        click("View fullscreen");
        assertTrue(((ImageView) ((Popup) popup().getScene().getWindow()).getContent().get(0)).getImage().getUrl().endsWith("/lake.bmp"));
        interact(() -> popup().getScene().getWindow().hide());
        pick("hill.png");
        rightClick(picView());
        // Fullscreen is offered both from the list row's menu and from the picture's own menu.
        click("View fullscreen");
        assertTrue(((ImageView) ((Popup) popup().getScene().getWindow()).getContent().get(0)).getImage().getUrl().endsWith("/hill.png"));
    }

    @Test
    void pictureMenuCreatesAndAddsToACase() throws Exception {
        addFolder();
        pick("beach.jpg");
        rightClick(picView());
        click("Create new case");
        nameCase("shore", "Create case");
        pick("hill.png");
        rightClick(find("hill.png"));
        click("Add to a case");
        pickCase("shore", "Add to selected case");
        // The case made from the picture view starts with beach.jpg, and hill.png is added after
        // it.
        assertEquals(List.of(pictures + "/beach.jpg", pictures + "/hill.png"), Files.readAllLines(Paths.get("cases", "caseinfo", "shore.ecf")));
        tab("web add");
        click("Add page to existing");
        // query throws if the new case is missing from the web add tab's popup list.
        from(popup()).lookup("shore").query();
    }

    @Test
    void pictureMenuSavesAndLoadsNotes() throws Exception {
        addFolder();
        pick("lake.bmp");
        TextArea notes = after("Picture notes");
        clickOn(notes).write("calm water");
        rightClick(picView());
        click("Save notes");
        // The notes are saved under the picture's file name plus ".txt".
        assertEquals("calm water", read(Paths.get("cases", "notes", "lake.bmp.txt")));
        interact(notes::clear);
        rightClick(picView());
        click("Load notes");
        assertEquals("calm water", notes.getText());
    }
}
