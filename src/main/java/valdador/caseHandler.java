/*
 * Stores case descriptions as user-defined file attributes, finds and prints them again, and
 * reads, appends to or rewrites plain-text case files under cases/caseinfo relative to the working
 * directory. Attribute text is encoded and decoded with the platform default charset, while case
 * files use UTF-8. Each method that takes a case file name first checks through inCaseFolder that
 * the resolved path stays inside cases/caseinfo. The writers report a bad path the same way as a
 * failed write, by returning true.
 */
package valdador;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.file.DirectoryIteratorException;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.UserDefinedFileAttributeView;
import java.util.ArrayList;
import java.util.List;

/*
 *stores case information as user-defined file attributes and in case files,
 *and reads it back.
*/
public class caseHandler {
    /**
     * Writes descrip as a user-defined attribute named caseName on every listed file. The result
     * is true only when every file got it. An empty list gives false.
     */
    public boolean caseCreated (String descrip, String caseName, ArrayList <String> files) {
        
        // save_ok reflects only the last file, while failed latches once any write throws; both
        // are needed, so a failure early in the list followed by a success still gives false.
        boolean save_ok = false;
        boolean failed = false;
        
        for (String part : files) {
                
            Path true_part = Paths.get(part);
            UserDefinedFileAttributeView attribute_view = Files.getFileAttributeView(true_part, UserDefinedFileAttributeView.class);
                
            try {
                // The default-charset encoding must match caseContent, which decodes the bytes
                // with the same charset.
                attribute_view.write(caseName, Charset.defaultCharset().encode(descrip));
                save_ok = true;
            } catch (IOException e) {
                    
                save_ok = false;
                failed = true;
            }
        }
        return save_ok && !failed;
    }
    
    /**
     * Walks every root to gather directories, lists their direct children, and prints the caseName
     * attribute of each child. Returns the children whose attribute was read.
     */
    public ArrayList <String> caseContent (String caseName) {
        
        ArrayList <String> linked_files = new ArrayList <>();
        ArrayList <String> dir_list = new ArrayList <>();
        ArrayList <String> dir_content =  new ArrayList <>();
        // One List_dirs visitor serves every root, so its directory list accumulates across all of
        // them before it is copied into dir_list.
        List_dirs walk =  new List_dirs();
        
        Iterable<Path> rootdirs = FileSystems.getDefault().getRootDirectories();
            for (Path rootName : rootdirs) {
                
                try {
                    
                    // Called without FileVisitOption, so links are not followed; an IOException
                    // ends only that root's walk and the loop moves on to the next root.
                    Files.walkFileTree(rootName, walk);
                }
                    catch (IOException e) {
                    
            }
        }
        dir_list.addAll(walk.directory);
        
        for (String test : dir_list) {
            
            Path checking = Paths.get(test);
            
            // Only the direct children of each directory are read. Directories that cannot be
            // opened or read to the end are skipped.
            try (DirectoryStream<Path> dirstre = Files.newDirectoryStream(checking)) {
                for (Path file : dirstre) {
                    
                    dir_content.add(file.toString());
                }
            }catch (IOException | DirectoryIteratorException e) {
            
            }
        
        }
        
        // Every child gathered above is probed, and a child without a caseName attribute throws
        // and prints an error line, so only children that carry the attribute reach linked_files.
        for (String part : dir_content) {
                        
            Path true_part = Paths.get(part);
                UserDefinedFileAttributeView attribute_view = Files.getFileAttributeView(true_part, UserDefinedFileAttributeView.class);
                
            try {
                // The attribute size sets the buffer size. After read fills it, flip sets the
                // limit to the bytes read and the position to 0, so decode sees just the value.
                // For a 5-byte value the position goes from 0 to 5, and flip leaves position 0,
                // limit 5.
                int size = attribute_view.size(caseName);
                ByteBuffer bb = ByteBuffer.allocateDirect(size);
                attribute_view.read(caseName, bb);
                bb.flip();
                System.out.println(Charset.defaultCharset().decode(bb).toString());
                linked_files.add(part);
                
            }catch (IOException e) {
                System.err.println("could not read case");
            }
        }
        
        return linked_files ;
}    
    /**
     * Checks four fixed files under the relative info folder for an attribute named annat,
     * compared without regard to case, then prints each path found and returns them. A file whose
     * attributes cannot be listed prints an error and is skipped.
     */
    public ArrayList<String> caseList (){
        
        ArrayList <String> case_list = new ArrayList <>();
        
        Path ecoPath = Paths.get("info", "eco_test.txt");
        Path glenPath = Paths.get("info", "glenlink.txt");
        Path restPath = Paths.get("info", "rest.jpg");
        Path slinkPath = Paths.get("info", "slinks.txt");
        ArrayList <String> look_at_list = new ArrayList <>();
        String the_name = "annat";
        ArrayList <String> road_list =  new ArrayList <>();

        road_list.add(ecoPath.toString());
        road_list.add(glenPath.toString());
        road_list.add(restPath.toString());
        road_list.add(slinkPath.toString());
 
        for (String part : road_list) {
                        
            Path true_part = Paths.get(part);
                UserDefinedFileAttributeView attribute_view = Files.getFileAttributeView(true_part, UserDefinedFileAttributeView.class);
                 
            try {
                for (String get_name : attribute_view.list()) {
                    if (get_name.equalsIgnoreCase(the_name)) {
                           
                        case_list.add(part);
                    }
                 }
                    
            }catch (IOException e) {
            System.err.println("case not created");
                
            }
        }
        for (String test : case_list) {
            
            System.out.println(test);
        }
        return case_list;
    }
    
    /**
     * Returns the lines of cases/caseinfo/<caseFile>.ecf read as UTF-8. A path that leaves the
     * folder, a missing file, or bytes that are not valid UTF-8 all give an empty list instead of
     * an error.
     */
    public  ArrayList<String> primary_listc(String caseFile){
        
        ArrayList<String> caseFiles = new ArrayList <>();
        Path case_path = Paths.get("cases", "caseinfo", caseFile + ".ecf");
        // Example: caseFile "../x" builds cases/caseinfo/../x.ecf, which normalizes to
        // cases/x.ecf, outside the base, so an empty list comes back without the disk being read.
        if (!inCaseFolder(case_path)) {
            return caseFiles;
        }
        
        Charset case_rules = Charset.forName("UTF-8");
        
        try { 
        List<String> case_lines = Files.readAllLines(case_path, case_rules);

            for (String to_CF : case_lines) {

                caseFiles.add(to_CF);
            }    
        } catch (IOException e) {
          
        }
    return caseFiles;
} 

    /**
     * Appends newInfo as a new last line. Returns true on error, and a file that cannot be read is
     * left as it is. Here case_file gets no ".ecf" appended, so the caller passes the full file
     * name.
     */
    public boolean add_toCase(String case_file, String newInfo) { 
        
        boolean error = false;
        
        Path the_case = Paths.get("cases", "caseinfo", case_file);
        if (!inCaseFolder(the_case)) {
            return true;
        }
        Charset case_rules = Charset.forName("UTF-8");
            
        ArrayList<String> have_to = new ArrayList <>();
        
            try {
                    
                // The whole file is held in memory and written back in full, so each append costs
                // time in proportion to the file's length.
                List<String> lines_in= Files.readAllLines(the_case , case_rules);
                    for (String inL : lines_in) {
                        
                       have_to.add(inL); 
                    }         
            } catch (IOException e) {
                
                error = true;
                return error;
            }
            have_to.add(newInfo);
            
            try {
                
                // Without CREATE the file must already exist.
                Files.write(the_case, have_to, case_rules, StandardOpenOption.TRUNCATE_EXISTING);
            }catch (IOException e) {
                error = true;
            }
        return error;
    }
    /**
     * Replaces the whole content of cases/caseinfo/<case_file>.ecf with newInfo, one element per
     * line in UTF-8, and returns true on a bad path or a failed write. The raw list goes to the
     * CharSequence overload of Files.write, so its elements must be strings or other
     * CharSequences; any other element type fails at run time with a ClassCastException.
     */
    public boolean uppdate_Case(String case_file, ArrayList newInfo) {
        
        boolean error = false;
        
        Path the_case = Paths.get("cases","caseinfo",case_file+".ecf");
        if (!inCaseFolder(the_case)) {
            return true;
        }
        Charset case_rules = Charset.forName("UTF-8");
        
            try {
                
                // TRUNCATE_EXISTING without CREATE makes a case file that does not exist yet fail
                // here, which yields true.
                Files.write(the_case, newInfo, case_rules, StandardOpenOption.TRUNCATE_EXISTING);
            }catch (IOException e) {
                
                    error = true;
            }
        return error;
    
    }   

    /**
     * Both paths are made absolute against the working directory and normalized, so .. steps are
     * resolved before the prefix test. startsWith compares whole name elements, so a sibling such
     * as cases/caseinfoX does not pass. A name such as "." that resolves to the folder itself is
     * rejected by the equals test.
     */
    private static boolean inCaseFolder(Path p) {
        Path base = Paths.get("cases", "caseinfo").toAbsolutePath().normalize();
        Path target = p.toAbsolutePath().normalize();
        return target.startsWith(base) && !target.equals(base);
    }
}
