package valdador;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;

/**
 * Collects the paths of documents whose file name holds the search text, as typed, during a file
 * tree walk. Only the kinds that "look in book" opens are kept.
 */
class Search implements FileVisitor {

    private final String looked_for;
    ArrayList <String> documents = new ArrayList <>();
    
    public Search(String looked_for) {
        this.looked_for = looked_for;
    }
    /**
     * The kernel file systems /proc and /sys hold no documents or media, and with links followed
     * their walk never ends.
     */
    static boolean kernelFileSystem(Object dir) {
        return ((Path) dir).startsWith(Paths.get("/proc")) || ((Path) dir).startsWith(Paths.get("/sys"));
    }
    void search(Path file) {
        Path name = file.getFileName();
        if (name == null || !name.toString().contains(looked_for)) {
            return;
        }
        for (String kind : new String[] {".pdf", ".txt", ".xml", ".html", ".htm", ".xhtml", ".rtf", ".doc", ".docx"}) {
            if (name.toString().endsWith(kind)) {
                documents.add(file.toString());
                return;
            }
        }
    }
    
    @Override
    public FileVisitResult postVisitDirectory(Object dir, IOException err) throws IOException {
        
        return FileVisitResult.CONTINUE;
    }
    @Override
    public FileVisitResult preVisitDirectory(Object dir, BasicFileAttributes attrs) throws IOException {
        
        if (kernelFileSystem(dir)) {
            return FileVisitResult.SKIP_SUBTREE;
        }
        return FileVisitResult.CONTINUE;
    }
    @Override
    public FileVisitResult visitFile(Object file,BasicFileAttributes attrs) throws IOException {
        
        search((Path) file);
        return FileVisitResult.CONTINUE;
    }
    @Override
    public FileVisitResult visitFileFailed(Object file, IOException err) throws IOException {
        
        // An unreadable entry is skipped and the walk goes on.
        return FileVisitResult.CONTINUE;
    }
}
