package com.prisanor.FeiNuoOwner.utils;

/**
 * 输入内容过滤. Each method returns the cleaned text; callers write it back when it differs from
 * what was typed. Names keep the library rule (letters, digits and Chinese characters only).
 */
public class StreamTool {
    /** 地址里可以保留的标点 */
    private static final String ADDRESS_MARKS = "-#()（）、,，.。·/";
    private static final int REMARK_MAX = 500;

    public static String name(String s) {
        return com.zhq.utils.app.StreamTool.fthSearch(s);
    }

    public static String reservationName(String s) {
        return com.zhq.utils.app.StreamTool.fthSearch(s);
    }

    /**
     * Keeps letters, digits (Chinese characters included) and the usual address marks, at most
     * maxLen characters.
     */
    public static String address(String s, int maxLen) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            if (Character.isLetterOrDigit(cp) || ADDRESS_MARKS.indexOf(cp) >= 0) {
                sb.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return limit(sb.toString(), maxLen);
    }

    /**
     * 备注：去掉表情 (characters outside the basic plane, the symbol and dingbat blocks, variation
     * selectors, zero-width joiners), at most 500 characters.
     */
    public static String remark(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            boolean emoji = Character.charCount(cp) > 1 || Character.isSurrogate((char) cp)
                    || (cp >= 0x2600 && cp <= 0x27BF) || cp == 0xFE0E || cp == 0xFE0F || cp == 0x200D;
            if (!emoji) {
                sb.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return limit(sb.toString(), REMARK_MAX);
    }

    private static String limit(String s, int maxLen) {
        return s.length() > maxLen ? s.substring(0, maxLen) : s;
    }
}
