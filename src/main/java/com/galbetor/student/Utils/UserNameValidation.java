/*
 * Builds a short tag from the start string plus the first ASCII letter or digit of each word; with
 * {"#amy","lee"} and "" it returns "al".
 */
package com.galbetor.student.Utils;

import java.util.regex.Pattern;

public class UserNameValidation {
    public static String getFinalUserName(String[] arr, String chr) {
        String str = chr;
        for (int i = 0; i < arr.length; i++) {
            for (int j = 0; j < arr[i].length(); j++) {
                char character = arr[i].charAt(j);
                // The loop stops adding only when the length is exactly 2, and a word with no
                // letters or digits adds nothing.
                if (str.length() == 2) {
                    break;
                } else {
                    String regexStr = "[a-zA-Z0-9]*";
                    String str2 = Character.toString(character);
                    if (Pattern.compile(regexStr).matcher(str2).matches()) {
                        chr += character;
                        str = chr;
                        break;
                    }
                }
            }
        }
        return str;
    }
}
