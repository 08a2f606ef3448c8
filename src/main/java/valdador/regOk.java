/*
 * Decides whether the program counts as registered by checking a key on the second line of
 * data/settings.epi against the lines of a list file at a fixed path under c:\e-p-i-pack. reg_okey
 * first transforms the key character by character through a 62-entry symbol list and reads the
 * list file over a file URL, while reg_okey2 compares the stored line unchanged. Both return true
 * only when a match is found and print a short status message. Each starts e-reg.exe through cmd
 * in one failure case: reg_okey when the settings file is empty, and reg_okey2 on any mismatch.
 */
package valdador;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class regOk {
    
    public boolean reg_okey() throws IOException {
        boolean okey = false;    
        
        Path file_out = Paths.get("data","settings.epi");
        Charset rules = Charset.forName("UTF-8");
        ArrayList <String> incomming = new ArrayList <>();
            
        new ArrayList <>();
            
        // This read has no catch, so a missing or unreadable settings file throws out of the
        // method.
        List <String> income = Files.readAllLines(file_out, rules);
        
        if(income.isEmpty()) {
            
            Path regExe = Paths.get("e-reg.exe");
            Runtime runtime = Runtime.getRuntime();
            
            try {
                // Runtime.exec splits the command on spaces, and cmd's start launches the relative
                // name e-reg.exe without waiting. Any failure to launch is ignored, and the method
                // still returns false.
                runtime.exec("cmd /c start " + regExe);
            } catch (Exception ex) {
               
            }
            okey = false;
            System.out.println("fel högst");
        }else{
            
        for(String interm : income) {
                
            incomming.add(interm);
            
        }
        
        // The order of this list fixes the index each character maps to. It holds 62 entries, so
        // symbSize below is 61, and any reordering changes every derived key.
        ArrayList <String> symbols = new ArrayList <>();
        
            symbols.add("7");
            symbols.add("a");
            symbols.add("R");
            symbols.add("c");
            symbols.add("d");
            symbols.add("e");
            symbols.add("f");
            symbols.add("6");
            symbols.add("g");
            symbols.add("i");
            symbols.add("j");
            symbols.add("k");
            symbols.add("m");
            symbols.add("n");
            symbols.add("B");
            symbols.add("2");
            symbols.add("3");
            symbols.add("P");
            symbols.add("o");
            symbols.add("p");
            symbols.add("q");
            symbols.add("r");
            symbols.add("s");
            symbols.add("t");
            symbols.add("u");
            symbols.add("w");
            symbols.add("x");
            symbols.add("8");
            symbols.add("y");
            symbols.add("z");
            symbols.add("A");
            symbols.add("0");
            symbols.add("C");
            symbols.add("E");
            symbols.add("b");
            symbols.add("F");
            symbols.add("G");
            symbols.add("H");
            symbols.add("I");
            symbols.add("J");
            symbols.add("K");
            symbols.add("L");
            symbols.add("N");
            symbols.add("O");
            symbols.add("Q");
            symbols.add("S");
            symbols.add("T");
            symbols.add("U");
            symbols.add("V");
            symbols.add("W");
            symbols.add("h");
            symbols.add("Y");
            symbols.add("Z");
            symbols.add("1");
            symbols.add("D");
            symbols.add("4");
            symbols.add("M");
            symbols.add("5");
            symbols.add("l");
            symbols.add("9");
            symbols.add("v");
            symbols.add("X");
        
        if (incomming.isEmpty()) {
            
            okey = false;
            System.out.println("fel nästhögst");
            
        }else{
            
            if (!incomming.isEmpty()) {
            
                // The key is the second line and must have at least eight characters. A file with
                // only one line throws IndexOutOfBoundsException here, and a shorter key makes a
                // substring call throw.
                String testing = incomming.get(1);
                ArrayList<String> byte_list = new ArrayList <>();
            
                //break up the key into single characters
                String byte1 = testing.substring(0,1);
                String byte2 = testing.substring(1,2);
                String byte3 = testing.substring(2,3);
                String byte4 = testing.substring(3,4);
                String byte5 = testing.substring(4,5);
                String byte6 = testing.substring(5,6);
                String byte7 = testing.substring(6,7);
                // The eighth piece takes the rest of the line, so a longer line gives a
                // multi-character piece that indexOf cannot find.
                String byte8 = testing.substring(7);

                byte_list.add(byte1);
                byte_list.add(byte2);
                byte_list.add(byte3);
                byte_list.add(byte4);
                byte_list.add(byte5);
                byte_list.add(byte6);
                byte_list.add(byte7);
                byte_list.add(byte8);

                ArrayList <String> finalL = new ArrayList <>();
    
                // symbSize is the last valid index, 61.
                int symbSize = symbols.size() -1;       
    
                //shift each character by its own offset in the symbol table
                int posit = 0;    
                // Each position adds its own fixed offset to the character's index, and a sum past
                // symbSize has symbSize subtracted. Example: index 60 with offset 4 gives 64,
                // which is above 61, so entry 3 is used. A character missing from the list has
                // index -1 and maps to the entry at its offset minus 1. The largest sum, 61 plus
                // 50, maps to 50, so every result stays in range.
                for(String to_change : byte_list) {
        
                    if(posit == 0) {
                    int pos1 = symbols.indexOf(to_change);
                    int posi1 = pos1+4;
            
                    if(posi1 > symbSize) { 
                        finalL.add(symbols.get(posi1-symbSize));           
                        }else{
                            finalL.add(symbols.get(posi1));
                        }
                    
                    }else if(posit == 1) {
                        int pos2 =  symbols.indexOf(to_change);
                        int posi2 = pos2+16;
            
                        if(posi2 > symbSize){
                            finalL.add(symbols.get(posi2-symbSize));
                        }else{
                            finalL.add(symbols.get(posi2));
                        }
            
                    }else if(posit == 2) {
                        int pos3 =  symbols.indexOf(to_change);
                        int posi3 = pos3+8;
            
                        if(posi3 > symbSize) {
                            finalL.add(symbols.get(posi3-symbSize));
                        }else{
                            finalL.add(symbols.get(posi3));
                        }
            
                    }else if(posit == 3) {
                        int pos4 =  symbols.indexOf(to_change);
                        int posi4 = pos4+50;
                        
                        if(posi4 > symbSize) {
                            finalL.add(symbols.get(posi4-symbSize));
                        }else{
                            finalL.add(symbols.get(posi4));
                        }

                    }else if(posit == 4) {
                        int pos5 =  symbols.indexOf(to_change);
                        int posi5 = pos5+30;
                        
                        if(posi5 > symbSize) {
                            finalL.add(symbols.get(posi5-symbSize));
                        }else{
                            finalL.add(symbols.get(posi5));
                        }
            
                    }else if(posit == 5) {
                        int pos6 =  symbols.indexOf(to_change);
                        int posi6 = pos6+27;
            
                        if(posi6 > symbSize) {
                            finalL.add(symbols.get(posi6-symbSize));
                        }else{
                            finalL.add(symbols.get(posi6));
                        }
            
                    }else if(posit == 6) {
                        int pos7 =  symbols.indexOf(to_change);
                        int posi7 = pos7+45;
            
                        if(posi7 > symbSize) {
                            finalL.add(symbols.get(posi7-symbSize));
                        }else{
                            finalL.add(symbols.get(posi7));
                        }
                    }else if(posit == 7){
                        int pos8 =  symbols.indexOf(to_change);
                        int posi8 = pos8+9;
            
                        if(posi8 > symbSize) {
                            finalL.add(symbols.get(posi8-symbSize));
                        }else{
                            finalL.add(symbols.get(posi8));
                        }
                    }
            
                posit++;
                }
                // Joins the eight shifted characters in position order into the key that is looked
                // up below.
                String final_key = finalL.get(0) + finalL.get(1) + finalL.get(2) + finalL.get(3) + finalL.get(4) + finalL.get(5) + finalL.get(6) + finalL.get(7);

                ArrayList <String> compare_list =  new ArrayList <>();
                Path to_serverList = Paths.get("c:", "e-p-i-pack", "data", "systemdata", "infogln.gln");
        
                URI to_url = to_serverList.toUri();
                URL glenUrl;
        
                // The fixed path becomes a file: URL, so openStream reads the local file; a path
                // that cannot form a URL throws out of the method.
                glenUrl = new URL(to_url.toString());
                
                String content;  
                BufferedReader in_stream;
                    
                boolean connection = false;
                    
                // If opening or reading fails, compare_list keeps whatever lines were read before
                // the failure, possibly none, and the check below fails unless one of them
                // matched.
                try {
                    in_stream = new BufferedReader(new InputStreamReader(glenUrl.openStream()));
                
                    while ((content = in_stream.readLine()) != null) {
                            
                    // Only lines longer than one character are kept, so blank and single-character
                    // lines can never match.
                    if (content.length() > 1) {

                        compare_list.add(content);

                        }
                    }
                    connection = true;
                } catch (IOException e) {
                    connection = false;
                }
                    
                // contains uses equals, so the key must equal a whole line exactly, including case
                // and any trailing spaces.
                if (compare_list.contains(final_key)) {
                        
                    okey = true;
                    System.out.println("rätt");
                    
                }else{
                        
                    okey = false;
                    System.out.println("fel");
                }
            }    
        }   
    }
    return okey;
}
  
/**
 * Compares the second line of the settings file, as stored, against every line of the same list
 * file, read directly with Files. Read failures on both files are ignored. A missing or one-line
 * settings file therefore ends in IndexOutOfBoundsException at get(1), while an unreadable list
 * file leaves compare_list empty and leads to false and the launch of e-reg.exe.
 */
public boolean reg_okey2() throws IOException {
    
    boolean okey = false;
    
    Path file_out = Paths.get("data","settings.epi");
    Charset rules = Charset.forName("UTF-8");
    ArrayList <String> incomming = new ArrayList <>();
         
        try {
            List <String> income = Files.readAllLines(file_out, rules);
                
            for(String interm : income) {
                    
                incomming.add(interm);
                
            }
        } catch (IOException e) {
            
        }
        String incommingG =  incomming.get(1); 
        ArrayList<String> compare_list = new ArrayList <>();
        Path to_import = Paths.get("c:", "e-p-i-pack", "data", "systemdata", "infogln.gln");
                
        try {
            System.out.println("kommer skiten hit?");
            List<String> test_list = Files.readAllLines(to_import, rules);
                    
            for (String testList : test_list) {
                        
                compare_list.add(testList);
                    
            } 
        } catch (IOException e) {
            
        }
        // Unlike reg_okey, no line is filtered by length and the stored key is not transformed, so
        // the settings line must equal a list line exactly.
        if (compare_list.contains(incommingG)) {
                        
        okey = true;
        System.out.println("rätt");
                    
            } else {  
            
                okey = false;     
                System.out.println("fel");   
                // Every mismatch starts the registration program, the same launch that reg_okey
                // makes for an empty settings file.
                Path regExe = Paths.get("e-reg.exe");
                Runtime runtime = Runtime.getRuntime();
            
                try {
                    runtime.exec("cmd /c start " + regExe);
                } catch (Exception ex) {
               
                }
            }
    return okey;
    
    }
}
