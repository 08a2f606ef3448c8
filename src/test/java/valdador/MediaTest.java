/*
 * Covers the video add and audio add tabs. addFolder makes a fresh folder of files, adds it
 * through the native dialog and returns the tab's list, which is found as the node after its
 * label. The tests check which files reach the lists, Clear marked and Clear list, notes saved to
 * and loaded from cases/notes, playing through the desktop, the PLS playlist in data/test.pls, and
 * cases built from a picked file or a whole list.
 */
package valdador;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.ListView;
import javafx.scene.control.TextArea;

import org.junit.jupiter.api.Test;

/** The video add and audio add tabs. */
class MediaTest extends AppTest {

    /**
     * Holds the folder from the latest addFolder call, so after videos() and then songs() it
     * points to the audio folder.
     */
    Path media;

    /** Adds a folder holding these files on the tab, and returns the tab's list. */
    ListView<String> addFolder(String tab, String dialog, String... files) throws Exception {
        // createTempDirectory gives a new name on each call, so one test can add two folders under
        // the same dir.
        media = Files.createTempDirectory(dir, "media");
        for (String file : files) {
            Files.createFile(media.resolve(file));
        }
        tab(tab);
        click("Add folder to list");
        answerDialog(dialog, media);
        // The two tabs label their lists differently.
        return after(tab.equals("video add") ? "List of video files" : "List of audio files");
    }

    ListView<String> videos() throws Exception {
        // read.txt is not a video, and the test expects only the three clips from this folder. The
        // video tab's dialog title says "pictures".
        return addFolder("video add", "Select mapp to load pictures from", "clip1.mkv", "clip2.avi", "clip3.mp4", "read.txt");
    }

    ListView<String> songs() throws Exception {
        // cover.jpg is expected to stay out of the audio list.
        return addFolder("audio add", "Select mapp to load audio from", "song.mp3", "tune.flac", "cover.jpg");
    }

    @Test
    void videoListIsFilledAndCleared() throws Exception {
        ListView<String> list = videos();
        Path single = Files.createFile(dir.resolve("one.wmv"));
        click("Add single file to list");
        answerDialog("Chose video file", single);
        // Sorted, because the folder's listing order is not fixed. The single file shows as its
        // full path, like the folder's files.
        assertEquals(List.of(media + "/clip1.mkv", media + "/clip2.avi", media + "/clip3.mp4", single.toString()), list.getItems().sorted());
        pick(media + "/clip2.avi");
        click("Clear marked");
        // From four rows, Clear marked removes only the picked one, leaving 3.
        assertEquals(3, list.getItems().size());
        click("Clear list");
        assertEquals(List.of(), list.getItems());
    }

    @Test
    void audioListIsFilledAndCleared() throws Exception {
        ListView<String> list = songs();
        Path single = Files.createFile(dir.resolve("one.mp3"));
        click("Add single file to list");
        // The audio tab's single-file dialog carries the same title as the video tab's.
        answerDialog("Chose video file", single);
        assertEquals(List.of(media + "/song.mp3", media + "/tune.flac", single.toString()), list.getItems().sorted());
        pick(media + "/song.mp3");
        click("Clear marked");
        assertEquals(List.of(media + "/tune.flac", single.toString()), list.getItems().sorted());
        click("Clear list");
        assertEquals(List.of(), list.getItems());
    }

    @Test
    void notesAreSavedAndLoadedForTheSelectedFile() throws Exception {
        videos();
        pick(media + "/clip1.mkv");
        TextArea notes = after("Video notes");
        clickOn(notes).write("first scene");
        click("Save notes");
        // The notes file is named after the picked file plus ".txt" and holds exactly the typed
        // text.
        assertEquals("first scene", read(Paths.get("cases", "notes", "clip1.mkv.txt")));
        // Written directly on disk, so Load old notes on the audio tab is shown to read from the
        // file.
        Files.writeString(Paths.get("cases", "notes", "tune.flac.txt"), "slow tune");
        interact(notes::clear);
        click("Load old notes");
        assertEquals("first scene", notes.getText());
        songs();
        pick(media + "/tune.flac");
        click("Load old notes");
        assertEquals("slow tune", ((TextArea) after("Audio notes")).getText());
    }

    @Test
    void playHandsTheFilesToTheDesktop() throws Exception {
        videos();
        pick(media + "/clip1.mkv");
        click("Play file in standard player");
        click("Play list in standard player");
        // Play file hands over clip1, and Play list hands over all three. assertOpened waits for
        // each of them, in any order.
        assertOpened(media + "/clip1.mkv", media + "/clip2.avi", media + "/clip3.mp4");
    }

    @Test
    void audioPlayListIsWrittenAsPlsAndHandedToTheDesktop() throws Exception {
        songs();
        click("Play list in standard player");
        Path playlist = Paths.get("data", "test.pls").toAbsolutePath();
        assertOpened(playlist);
        List<String> lines = Files.readAllLines(playlist);
        // The header, the count and the version sit at fixed lines, while the two File lines in
        // between may come in either order, so they are sorted before the check.
        assertEquals(List.of("[playlist]", "NumberOfEntries=2", "Version=2"), List.of(lines.get(0), lines.get(3), lines.get(4)));
        assertEquals(List.of("File1=" + media + "/song.mp3", "File2=" + media + "/tune.flac"), lines.subList(1, 3).stream().sorted().toList());
        pick(media + "/song.mp3");
        click("Play file in standard player");
        assertOpened(media + "/song.mp3");
    }

    @Test
    void filesGoIntoCases() throws Exception {
        ListView<String> videos = videos();
        click("Create case with list");
        nameCase("films", "Create case");
        // Create case with list writes the list's items, in list order, one per line.
        assertEquals(videos.getItems(), Files.readAllLines(Paths.get("cases", "caseinfo", "films.ecf")));
        pick(media + "/clip3.mp4");
        click("Add to case");
        pickCase("films", "Add to selected case");
        // Adding clip3.mp4, already in the case, makes 3 + 1 = 4 lines, so duplicates are kept.
        assertEquals(4, Files.readAllLines(Paths.get("cases", "caseinfo", "films.ecf")).size());

        ListView<String> songs = songs();
        pick(media + "/tune.flac");
        // Create case takes only the picked file, so tune.flac becomes the case's first line.
        click("Create case");
        nameCase("songs", "Create case");
        click("Add list to case");
        pickCase("songs", "Add to selected case");
        List<String> expected = new ArrayList<>(List.of(media + "/tune.flac"));
        expected.addAll(songs.getItems());
        // Add list to case appends the whole list after it, so tune.flac appears twice.
        assertEquals(expected, Files.readAllLines(Paths.get("cases", "caseinfo", "songs.ecf")));
    }
}
