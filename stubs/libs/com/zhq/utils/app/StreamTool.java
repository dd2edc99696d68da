// Stand-in for the zhq utils library (com.zhq.utils.app): cleans search input.
package com.zhq.utils.app;

public class StreamTool {
    /** Keeps letters (CJK characters included) and digits, in order, and drops everything else (spaces, punctuation, symbols, emoji). */
    public static String fthSearch(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (Character.isLetterOrDigit(cp)) sb.appendCodePoint(cp);
            i += Character.charCount(cp);
        }
        return sb.toString();
    }
}
