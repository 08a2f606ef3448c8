/*
 * Drives the text search screen through the AppTest helpers. shelf fills dir/books with files of
 * several kinds and types the word. A search ("Deep search" or "Select startpoint") then fills
 * "List of books", and open picks a book and presses "look in book". Each test then checks what
 * the reader, topic list, desktop or case file shows. books is set only by shelf, so shelf must
 * run before assertFound or open.
 */
package valdador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javafx.scene.control.ListView;
import javafx.scene.control.TextArea;
import javafx.scene.web.WebView;

import org.junit.jupiter.api.Test;

class TextAddTest extends AppTest {

    Path books;

    /** Makes the books under dir/books and types the word to look for. */
    void shelf(String word) throws Exception {
        books = Files.createDirectory(dir.resolve("books"));
        // The word appears only in the second page text, which the topic list later reports as
        // "page: 2".
        pdf(books.resolve(word + "-notes.pdf"), "nothing here", word + " star");
        Files.writeString(books.resolve(word + ".txt"), word);
        Files.writeString(books.resolve(word + ".jpg"), word);
        pdf(books.resolve("other.pdf"), word);
        // The copied .doc keeps its own fixed content ("The neutron report.") whatever the word
        // is.
        Files.copy(getClass().getResourceAsStream("/neutron.doc"), books.resolve(word + ".doc"));
        docx(books.resolve(word + ".docx"), "The " + word + " draft.");
        clickOn(find(".text-field")).write(word);
    }

    void assertFound(String word) throws Exception {
        ListView<String> list = after("List of books");
        // Waiting for both four items and "Waiting for input" makes sure the search has finished
        // before the list is compared.
        waitUntil(() -> list.getItems().size() >= 4 && lookup("Waiting for input").tryQuery().isPresent());
        // The jpg and other.pdf (which contains the word but has the wrong name) are not expected.
        // "-notes.pdf" sorts first because '-' comes before '.'.
        assertEquals(List.of(books + "/" + word + "-notes.pdf", books + "/" + word + ".doc", books + "/" + word + ".docx",
                books + "/" + word + ".txt"), list.getItems().sorted());
    }

    /** Fills "List of books" by "Select startpoint" and looks in the book of that kind. */
    void lookIn(String word, String kind) throws Exception {
        shelf(word);
        click("Select startpoint");
        answerDialog("Select startpoint", books);
        assertFound(word);
        open(word + kind);
    }

    void open(String book) {
        pick(books + "/" + book);
        click("look in book");
    }

    TextArea reader() {
        return (TextArea) find(".text-area");
    }

    @Test
    void deepSearchListsTheDocumentsNamedLikeTheText() throws Exception {
        shelf("qzdeep");
        click("Deep search");
        assertFound("qzdeep");
        // The second search clears the list and fills it again from its worker thread.
        click("Deep search");
        // Waiting for "Working" keeps assertFound from passing on the first search's list before
        // it is cleared.
        waitUntil(() -> lookup("Working").tryQuery().isPresent());
        assertFound("qzdeep");
    }

    @Test
    void selectStartpointSearchesThePickedFolder() throws Exception {
        lookIn("qzpick", ".txt");
        // The second search fills the list again from its worker thread.
        click("Select startpoint");
        answerDialog("Select startpoint", books);
        assertFound("qzpick");
    }

    @Test
    void lookInBookShowsEachKind() throws Exception {
        lookIn("neutron", "-notes.pdf");
        // The explicit type argument is needed because assertEquals cannot infer after's return
        // type.
        assertEquals(List.of("neutron on page: 2"), this.<ListView<String>>after("Topics in selected book").getItems());

        open("neutron.txt");
        WebView web = (WebView) find(".web-view");
        // The text file is loaded into the web view by its file URI.
        assertEquals(books.resolve("neutron.txt").toUri().toString(), web.getEngine().getLocation());

        open("neutron.doc");
        assertTrue(reader().getText().contains("The neutron report."));

        open("neutron.docx");
        assertEquals("The neutron draft.", reader().getText().trim());
    }

    @Test
    void loadTextForTopicShowsThePageOn() throws Exception {
        lookIn("neutron", "-notes.pdf");
        pick("neutron on page: 2");
        click("Load text for topic");
        assertEquals("neutron star", reader().getText().trim());
    }

    @Test
    void openInPreferedReaderHandsTheBookToTheDesktop() throws Exception {
        lookIn("neutron", "-notes.pdf");
        click("Open in prefered reader");
        assertOpened(books + "/neutron-notes.pdf");
    }

    @Test
    void readerMenuCreatesAndAddsToACase() throws Exception {
        lookIn("neutron", "-notes.pdf");
        pick("neutron on page: 2");
        click("Load text for topic");
        rightClick(reader());
        click("Create new case");
        nameCase("trip", "Create case");
        open("neutron.doc");
        rightClick(reader());
        click("Add to a case");
        pickCase("trip", "Add to selected case");
        open("neutron.txt");
        rightClick(find(".web-view"));
        click("Add to a case");
        pickCase("trip", "Add to selected case");
        // Each line is path;page in the order added: page 2 for the PDF topic and 0 for whole
        // books.
        assertEquals(List.of(books + "/neutron-notes.pdf;2", books + "/neutron.doc;0", books + "/neutron.txt;0"),
                Files.readAllLines(Paths.get("cases", "caseinfo", "trip.ecf")));
        tab("Case writing");
        pick("trip");
    }
}
