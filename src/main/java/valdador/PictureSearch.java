/*
 * Gathers the real paths of files whose name matches a glob while Files.walkFileTree visits a
 * tree. visitFile passes each file to pictureSearch, which appends matches to pic_list for the
 * caller to read after the walk. No directory is pruned, and errors on single entries are ignored
 * so the walk goes on.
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

class PictureSearch implements FileVisitor {
    private final PathMatcher picMatch;
    ArrayList <String> pic_list = new ArrayList <>();
    
    public PictureSearch(String glob) {
        this.picMatch = FileSystems.getDefault().getPathMatcher("glob:" + glob);
    }
    void pictureSearch(Path file) throws IOException {
        Path name = file.getFileName();
        // The glob is tested against the last name element only; a root path, whose file name is
        // null, never matches.
        if (name != null && picMatch.matches(name)) {
            try {
                pic_list.add(file.toRealPath().toString());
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
        
        return FileVisitResult.CONTINUE;
    }
    @Override
    public FileVisitResult visitFile(Object file,BasicFileAttributes attrs) throws IOException {
        
        pictureSearch((Path) file);
        return FileVisitResult.CONTINUE;
    }
    @Override
    public FileVisitResult visitFileFailed(Object file, IOException err) throws IOException {
        
        // Returning CONTINUE lets an entry that could not be read be skipped instead of ending the
        // whole walk.
        return FileVisitResult.CONTINUE;
    }
}
