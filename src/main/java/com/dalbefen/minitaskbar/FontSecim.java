/*
 * Builds the font choices for a picker and turns a stored choice back into a Typeface.
 * enumerateFonts returns pairs of key and display name: the codes "1" to "5" for the built-in
 * typefaces, then the absolute path of each font file found in the scanned folders. FontFaceGetir
 * takes such a key and returns the matching Typeface, so a key saved from the list can be resolved
 * later.
 */
package com.dalbefen.minitaskbar;

import android.graphics.Typeface;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public class FontSecim {
	 private FontSecim(){}
     private static FontSecim instance = new FontSecim();
      
     public static FontSecim getInstance(){
                   return instance;
     }
     public static Typeface FontFaceGetir (String FontAdi)
     {
    	Typeface Typ=null;
    	try
     	{
    	 // An empty key means no choice was made, so it falls back to the default typeface.
    	 if (!FontAdi.equals("")){
    		  if(FontAdi.equals("1"))
    		  {
    			  Typ = Typeface.DEFAULT;
    		  }
    		  else if(FontAdi.equals("2"))
    		  {
    			  Typ = Typeface.DEFAULT_BOLD;
    		  }
    		  else if(FontAdi.equals("3"))
    		  {
    			  Typ = Typeface.SANS_SERIF;
    		  }
    		  else if(FontAdi.equals("4"))
    		  {
    			  Typ = Typeface.SERIF;
    		  }
    		  else if(FontAdi.equals("5"))
    		  {
    			  Typ = Typeface.MONOSPACE;
    		  }else{
    			  // Any other key is taken as a font file path, as enumerateFonts lists, for
    			  // example "/system/fonts/x.ttf".
    			  Typ=Typeface.createFromFile(FontAdi); 
    		  }
    	 }else{
    		 Typ=Typeface.DEFAULT;
    	}
       }catch(Exception e){
    		 Typ=Typeface.DEFAULT;
    	 }    	 
    	 return Typ;
     }
     public static ArrayList<String[]> enumerateFonts ()
     {
         String[] fontdirs = new String[]
         { "/system/fonts", "/system/font", "/data/fonts",
                 Environment.getExternalStorageDirectory().getPath()
                         + "/fonts",
                 Environment.getExternalStorageDirectory().getPath()
                        + "/fontlar" };
         // Each entry is {key, display name}, and the key is what FontFaceGetir expects.
         ArrayList<String[]> fonts = new ArrayList<String[]>();
         fonts.add(new String[]{ "1", "Default" });
         fonts.add(new String[]{ "2", "Default Bold" });
         fonts.add(new String[]{ "3", "Sans Serif" });
         fonts.add(new String[]{ "4", "Serif" });
         fonts.add(new String[]{ "5", "Monospace" });
         TTFAnalyzer analyzer = new TTFAnalyzer ();
         for (String fontdir : fontdirs)
         {
             File dir = new File (fontdir);
             if (dir.exists())
             {
                 File[] files = dir.listFiles();
                 if (files != null) {
                     for (File file : files) {
                         String fontname =
                                 analyzer.getTtfFontName (file
                                         .getAbsolutePath());
                         // Only files for which TTFAnalyzer returns a name are listed.
                         if (fontname != null) {
                             fonts.add(new String[]{ file
                                     .getAbsolutePath(), fontname });
                         }
                     }
                 }
             }
         }
         if (fonts.isEmpty()){
        	 fonts=null;
         }
         return fonts;
     }
}
