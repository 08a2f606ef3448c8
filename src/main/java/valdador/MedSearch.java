/*
 * Collects the real paths of files whose name matches a glob during a Files.walkFileTree walk. The
 * walk calls visitFile for each file, which hands it to medSearch, and matches pile up in med_list
 * for the caller to read once the walk is over. Directories that Search.kernelFileSystem flags are
 * pruned with their whole subtree, and failures on single files or directories do not stop the
 * walk.
 */
package valdador;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;

/**
 * Implements the raw FileVisitor type, so each callback takes Object and visitFile must cast it to
 * Path.
 */
class MedSearch implements FileVisitor {

    private final PathMatcher medMatch;
    /**
     * Nothing checks for duplicates, so a file reached by two routes, such as through a followed
     * link, is listed twice.
     */
    ArrayList <String> med_list = new ArrayList <>();
    
    public MedSearch(String glob) {
        this.medMatch = FileSystems.getDefault().getPathMatcher("glob:" + glob);
    }
    void medSearch(Path file) throws IOException {
        Path name = file.getFileName();
        // Only the last name element is tested, so a glob such as *.avi is matched against the
        // file name and not the directory part; a root path has a null file name and is passed
        // over.
        if (name != null && medMatch.matches(name)) {
            try {
                med_list.add(file.toRealPath().toString());
            } catch (IOException e) {
                // A link that leads nowhere has no real path; it is left out and the walk goes on.
            }
        }       
    }
    
    @Override
    public FileVisitResult postVisitDirectory(Object dir, IOException err) throws IOException {
        
        return FileVisitResult.CONTINUE;
    }
    @Override
    public FileVisitResult preVisitDirectory(Object dir, BasicFileAttributes attrs) throws IOException {
        
        // With SKIP_SUBTREE, no entry below the flagged directory reaches visitFile, and
        // postVisitDirectory is not called for it.
        if (Search.kernelFileSystem(dir)) {
            return FileVisitResult.SKIP_SUBTREE;
        }
        return FileVisitResult.CONTINUE;
    }
    @Override
    public FileVisitResult visitFile(Object file,BasicFileAttributes attrs) throws IOException {
        
        medSearch((Path) file);
        return FileVisitResult.CONTINUE;
    }
    @Override
    public FileVisitResult visitFileFailed(Object file, IOException err) throws IOException {
        
        // Returning CONTINUE lets unreadable entries, and with link following also link cycles, be
        // passed over instead of ending the walk.
        return FileVisitResult.CONTINUE;
    }
}
