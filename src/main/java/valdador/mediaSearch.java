/*
 * Finds video files anywhere on the machine whose real path contains a given text. For each of
 * four name patterns it builds a fresh MedSearch and walks every file-system root with it,
 * following links to any depth. It then pools the matches and keeps those that contain the search
 * text.
 */
package valdador;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumSet;

public class mediaSearch {

    public ArrayList<String> Vid_searching (String looked_for) {
        
        Iterable<Path> rootDirs = FileSystems.getDefault().getRootDirectories();
        EnumSet<FileVisitOption> visitOptions = EnumSet.of(FileVisitOption.FOLLOW_LINKS);
        ArrayList <String> result = new ArrayList <>();
        ArrayList <String> search_result = new ArrayList <>();
        ArrayList <String> file_names = new ArrayList <>();
        
        //video file patterns
        file_names.add("*.avi");
        file_names.add("*.AVI");
        file_names.add("*.mkv");
        file_names.add("*.MKV");       
        
        for(String file_type : file_names) {
            
            MedSearch searcher = new MedSearch(file_type);
            
            for (Path librarys : rootDirs) {
                    
                try {
                    
                    if (file_type != null) {
                        
                        // Each pattern repeats a full walk of every root. With FOLLOW_LINKS, a
                        // link cycle reaches MedSearch.visitFileFailed as a
                        // FileSystemLoopException and is passed over, and an IOException from the
                        // walk ends only that root.
                        Files.walkFileTree(librarys, visitOptions, Integer.MAX_VALUE, searcher);
                    }
                    
                }catch (IOException err) {
                        
                }
            }
            if (!searcher.med_list.isEmpty()) {
                    
                search_result.addAll(searcher.med_list);
                
            }      
        }
            for(String search_name : search_result) {

                // This is a case-sensitive substring test on the full real path, so a folder name
                // counts too: looked_for "film" keeps C:\film\a.avi even though the file name
                // lacks it.
                if (search_name.contains(looked_for)) {
                    
                    result.add(search_name);
                }  
            }
    return result;
    }
}
