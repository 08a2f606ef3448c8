package valdador;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

//this class is here to look for possible webadress
public class webPageFixer {
  
    public String webAdress(String webToTest) {
        
        ArrayList<String> resultList = new ArrayList <>();
        ArrayList<String> test_list = new ArrayList <>();
        
        test_list.add(webToTest);
        test_list.add("http://"+webToTest);
        test_list.add("https://"+webToTest);
        test_list.add("http://www."+webToTest);
        test_list.add("https://www."+webToTest);
        
        for (String from_list : test_list) {
        
        try {
            URL to_test = new URL(from_list);
            System.out.println(to_test.toString());
            
            String content;  
            BufferedReader in_stream;
   
                in_stream = new BufferedReader(new InputStreamReader(to_test.openStream()));
                
                    
            while ((content = in_stream.readLine()) != null) {
                
                if (content.length() > 1) {

                    // The URL is added once per qualifying line, so one page can add it many
                    // times; only index 0 is ever used.
                    resultList.add(to_test.toString());
                    
                    }
                }
            in_stream.close();
        } catch (IOException e) {

        }
        
    }
    System.out.println(resultList.get(0));
    // If no candidate returned such a line, the list is empty and get(0) throws
    // IndexOutOfBoundsException.
    return resultList.get(0);
}
}
