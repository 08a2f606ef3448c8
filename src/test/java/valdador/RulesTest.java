/*
 * Tests the program's non-screen classes by calling them directly. These are the file walkers
 * (Search, MedSearch, PictureSearch, List_dirs), the case files and attributes in caseHandler, the
 * registration check in regOk, and webPageFixer. Walker tests use the per-test temporary folder.
 * Case, info and registration tests write under relative folders (cases/caseinfo, info, data) in
 * the working directory, and their finally blocks delete what they made. The webPageFixer test
 * borrows the one-page server from WebAddTest.
 */
package valdador;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.IOException;
import java.nio.file.FileVisitOption;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/** The rules that the screens rest on, and the public calls that no screen uses. */
class RulesTest {

    /**
     * JUnit gives each test a fresh folder here and deletes it afterwards.
     */
    @TempDir
    Path dir;
    caseHandler cases = new caseHandler();

    /**
     * Walk order depends on the file system, so lists are sorted before they are compared; toList
     * gives an unmodifiable copy.
     */
    static List<String> sorted(List<String> list) {
        return list.stream().sorted().toList();
    }

    @Test
    void searchKeepsTheDocumentKindsNamedWithTheTextAsTyped() throws Exception {
        // Only exact lowercase "neutron" names with a document ending are expected. "Neutron.pdf"
        // shows the match is case-sensitive, the jpg is not a document kind, "neutron.pdf.bak" has
        // the wrong ending, and "other.pdf" has the wrong name.
        for (String name : List.of("neutron.pdf", "neutron.txt", "neutron.xml", "neutron.html", "neutron.htm", "neutron.xhtml",
                "neutron.rtf", "neutron.doc", "neutron.docx", "Neutron.pdf", "neutron.jpg", "neutron.pdf.bak", "other.pdf")) {
            Files.createFile(dir.resolve(name));
        }
        // A link back to its own folder cannot be walked: it is skipped and the walk goes on.
        Files.createSymbolicLink(dir.resolve("loop"), dir);
        Search search = new Search("neutron");
        // FOLLOW_LINKS makes walkFileTree enter the link, detect the cycle and hand it to
        // visitFileFailed, where Search must return a result that keeps walking.
        Files.walkFileTree(dir, EnumSet.of(FileVisitOption.FOLLOW_LINKS), Integer.MAX_VALUE, search);
        List<String> expected = new ArrayList<>();
        for (String kind : List.of("doc", "docx", "htm", "html", "pdf", "rtf", "txt", "xhtml", "xml")) {
            // Paths are built with "/", so this expectation assumes a Unix-like file system.
            expected.add(dir + "/neutron." + kind);
        }
        // The kinds are listed alphabetically, as sorted() orders the full paths, since they share
        // the prefix (e.g. "doc" before "docx").
        assertEquals(expected, sorted(search.documents));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void walksFromTheRootSkipTheKernelFileSystems() throws Exception {
        // A raw array holds both walkers so one loop can call preVisitDirectory; the attributes
        // are null, so the skip must be decided from the path alone.
        for (FileVisitor walker : new FileVisitor[] {new Search("x"), new MedSearch("*.mkv")}) {
            assertEquals(FileVisitResult.SKIP_SUBTREE, walker.preVisitDirectory(Paths.get("/proc"), null));
            assertEquals(FileVisitResult.SKIP_SUBTREE, walker.preVisitDirectory(Paths.get("/sys/kernel"), null));
            // "/sysroot" starts with the text "/sys" but is not inside it, so the check must
            // compare path components, not string prefixes.
            assertEquals(FileVisitResult.CONTINUE, walker.preVisitDirectory(Paths.get("/sysroot"), null));
        }
    }

    @Test
    void vidSearchingFindsVideosFromTheRootWithinAMinute() throws Exception {
        Path mkv = Files.createFile(dir.resolve("clipzq1.mkv"));
        Path avi = Files.createFile(dir.resolve("clipzq2.AVI"));
        Files.createFile(dir.resolve("clipzq3.mp4"));
        // The walk starts at the root, so the one-minute limit runs it in another thread and
        // aborts it if it hangs. The unusual "clipzq" prefix keeps other files on the machine out
        // of the result. The uppercase ".AVI" is expected and ".mp4" is not.
        List<String> found = assertTimeoutPreemptively(Duration.ofMinutes(1), () -> new mediaSearch().Vid_searching("clipzq"));
        // Real paths are compared because the temporary folder may itself be reached through a
        // link.
        assertEquals(List.of(mkv.toRealPath().toString(), avi.toRealPath().toString()), sorted(found));
    }

    @Test
    void globCollectorsKeepTheRealPathsOfMatchingNames() throws Exception {
        Path sub = Files.createDirectories(dir.resolve("a/b"));
        Path jpg = Files.createFile(sub.resolve("p.jpg"));
        Path avi = Files.createFile(dir.resolve("v.avi"));
        Files.createFile(dir.resolve("p.png"));
        // A link that leads nowhere is left out and the walk goes on.
        Files.createSymbolicLink(dir.resolve("gone.jpg"), dir.resolve("nowhere"));
        Files.createSymbolicLink(dir.resolve("gone.avi"), dir.resolve("nowhere"));
        PictureSearch pictures = new PictureSearch("*.jpg");
        MedSearch media = new MedSearch("*.avi");
        // The default walk does not follow links, so the two dangling links reach the visitors as
        // link entries. The "*.jpg" pattern must still find p.jpg two levels down.
        Files.walkFileTree(dir, pictures);
        Files.walkFileTree(dir, media);
        assertEquals(List.of(jpg.toRealPath().toString()), pictures.pic_list);
        assertEquals(List.of(avi.toRealPath().toString()), media.med_list);
    }

    @Test
    void listDirsCollectsEveryFolderAndNoFile() throws Exception {
        Path deep = Files.createDirectories(dir.resolve("a/b"));
        Files.createFile(deep.resolve("f.txt"));
        List_dirs walk = new List_dirs();
        Files.walkFileTree(dir, walk);
        // The starting folder counts as one of the collected folders.
        assertEquals(sorted(List.of(dir.toString(), dir + "/a", deep.toString())), sorted(walk.directory));
    }

    @Test
    void caseFilesAreReadAppendedAndRewrittenInsideTheCaseFolderOnly() throws Exception {
        // The path is relative to the working directory, so a cases/caseinfo folder must already
        // exist there.
        Path file = Paths.get("cases", "caseinfo", "rules.ecf");
        Files.write(file, List.of("one"));
        try {
            // add_toCase takes the name with ".ecf" and returns false on success. primary_listc
            // and uppdate_Case take the bare name.
            assertFalse(cases.add_toCase("rules.ecf", "two"));
            assertEquals(List.of("one", "two"), cases.primary_listc("rules"));
            assertFalse(cases.uppdate_Case("rules", new ArrayList<>(List.of("three"))));
            assertEquals(List.of("three"), cases.primary_listc("rules"));
            // A missing file, or a name that climbs out of caseinfo with "..", gives true. A read
            // that climbs out gives an empty list, and nothing is written to cases/notes.
            assertTrue(cases.add_toCase("missing.ecf", "x"));
            assertTrue(cases.add_toCase("../notes/rules.ecf", "x"));
            assertTrue(cases.uppdate_Case("../../data/rules", new ArrayList<>(List.of("x"))));
            assertEquals(List.of(), cases.primary_listc("../casetext/rules"));
            assertFalse(Files.exists(Paths.get("cases", "notes", "rules.ecf")));
            // A case file that cannot be read as UTF-8 is kept as it was.
            byte[] notUtf8 = {'n', (byte) 0xe9};
            Files.write(file, notUtf8);
            assertTrue(cases.add_toCase("rules.ecf", "x"));
            // The bytes must match exactly, so a failed append may not rewrite the file with
            // replacement characters.
            assertArrayEquals(notUtf8, Files.readAllBytes(file));
        } finally {
            // The delete runs even when an assertion fails, so the next run starts without
            // rules.ecf.
            Files.delete(file);
        }
    }

    @Test
    void caseAttributesMarkFilesAndAreFoundAgain() throws Exception {
        Path marked = Files.createFile(dir.resolve("marked.txt"));
        Files.createFile(dir.resolve("plain.txt"));
        // Here true means the attribute was stored. If it is false the test is skipped rather than
        // failed.
        assumeTrue(cases.caseCreated("about the trip", "trip", new ArrayList<>(List.of(marked.toString()))),
                "the file system keeps no user attributes");
        // Other files on the machine may carry the same mark, so only results inside dir are
        // compared.
        assertEquals(List.of(marked.toString()), cases.caseContent("trip").stream().filter(f -> f.startsWith(dir.toString())).toList());

        // createDirectory fails if an "info" folder is left over from an aborted run.
        Path info = Files.createDirectory(Paths.get("info"));
        try {
            Path eco = Files.createFile(info.resolve("eco_test.txt"));
            Files.createFile(info.resolve("rest.jpg"));
            assertTrue(cases.caseCreated("other", "annat", new ArrayList<>(List.of(eco.toString()))));
            // The unmarked rest.jpg in the same folder is not expected in the list.
            assertEquals(List.of(eco.toString()), cases.caseList());
        } finally {
            // Files.delete refuses a non-empty folder, so the files go first.
            try (var files = Files.list(info)) {
                for (Path file : files.toList()) {
                    Files.delete(file);
                }
            }
            Files.delete(info);
        }
    }

    @Test
    void registrationRefusesWithoutAValidKey() throws Exception {
        Path settings = Paths.get("data", "settings.epi");
        // No settings file may exist beforehand, so the test owns the one it writes and deletes.
        assertFalse(Files.exists(settings));
        // With no file, reg_okey throws instead of returning false. An empty file and a two-line
        // file with a wrong key both give false.
        assertThrows(IOException.class, () -> new regOk().reg_okey());
        try {
            Files.write(settings, new byte[0]);
            assertFalse(new regOk().reg_okey());
            Files.write(settings, List.of("user", "abcdefgh"));
            assertFalse(new regOk().reg_okey());
            assertFalse(new regOk().reg_okey2());
        } finally {
            Files.delete(settings);
        }
    }

    @Test
    void webPageFixerTakesTheFirstFormThatAnswers() throws Exception {
        HttpServer server = WebAddTest.serve("<p>up</p>");
        String host = "127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            // Both the bare address and the full http form come back as the http address, because
            // the server hangs up on the https attempt.
            assertEquals("http://" + host, new webPageFixer().webAdress(host));
            assertEquals("http://" + host, new webPageFixer().webAdress("http://" + host));
        } finally {
            server.stop(0);
        }
        // Once the server is stopped, no form answers, and the expected outcome is an
        // IndexOutOfBoundsException.
        assertThrows(IndexOutOfBoundsException.class, () -> new webPageFixer().webAdress(host));
    }
}
