package com.prisanor.FeiNuoOwner.utils;

/**
 * 正则校验：手机号、身份证号.
 */
public class RegexConstants {
    /** 手机号：1开头，第二位3-9，共11位 */
    public static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";
    /** 15位身份证号（旧版）：地区6位 + 两位年份 + 月日 + 顺序码3位 */
    public static final String REGEX_ID_CARD15 = "^[1-9]\\d{5}\\d{2}((0[1-9])|(1[0-2]))((0[1-9])|([12]\\d)|(3[01]))\\d{3}$";
    /** 18位身份证号：地区6位 + 四位年份 + 月日 + 顺序码3位 + 校验位 */
    public static final String REGEX_ID_CARD18 = "^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(1[0-2]))((0[1-9])|([12]\\d)|(3[01]))\\d{3}[0-9Xx]$";

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches(REGEX_MOBILE);
    }

    /**
     * An 18-digit number must match the pattern and carry the right check digit (ISO 7064 mod 11-2);
     * a 15-digit number must match the legacy pattern.
     */
    public static boolean idCardIsOk(String idCard) {
        if (idCard == null) {
            return false;
        }
        if (idCard.matches(REGEX_ID_CARD15)) {
            return true;
        }
        if (!idCard.matches(REGEX_ID_CARD18)) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
