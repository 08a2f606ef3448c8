package valdador;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;

/**
 * Collects the path of every directory visited during a file tree walk.
 */
class List_dirs implements FileVisitor {

    ArrayList <String> directory = new ArrayList <>();
    
    @Override
    public FileVisitResult postVisitDirectory(Object dir, IOException err) throws IOException {
        
        return FileVisitResult.CONTINUE;
    }
    @Override
    public FileVisitResult preVisitDirectory(Object dir, BasicFileAttributes attrs) throws IOException {
        
        directory.add(dir.toString());
        return FileVisitResult.CONTINUE;
    }
    @Override
    public FileVisitResult visitFile(Object file,BasicFileAttributes attrs) throws IOException {
        
        return FileVisitResult.CONTINUE;
    }
    @Override
    public FileVisitResult visitFileFailed(Object file, IOException err) throws IOException {
        
        // An unreadable entry is skipped and the walk goes on.
        return FileVisitResult.CONTINUE;
    }
}
