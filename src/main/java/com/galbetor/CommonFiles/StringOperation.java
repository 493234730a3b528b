/*
 * Static helpers that reduce a string to letters, digits and spaces, and test a string for a
 * single quote while also storing the answer in a shared static field.
 */
package com.galbetor.CommonFiles;

public class StringOperation {

    static boolean isContains;
    public static String removeQuotesAndSpecialSymbols( String str)
    {
        StringBuilder str1 = new StringBuilder();
        for (char ch : str.toCharArray()) {
            if (!Character.toString(ch).contains("'")) {
                str1.append(ch);
            }
        }
        String str2 = str1.toString();
        // Keeps only ASCII letters, digits and spaces, so "O'Neil's café!" becomes "ONeils caf".
        return str2.replaceAll("[^a-zA-Z0-9 ]", "");
    }

    public static boolean isSingleQuote(String name1){
        if (name1.contains("'")){
            isContains = true;
        }else {
            isContains = false;
        }
        return isContains;
    }
}
