package com.chinaums.pppay.util;

/**
 * Groups a number for display: the first group of {@code first} digits, then groups of
 * {@code group}, separated by single spaces ("6222 0212 3456" for 4, 4).
 */
public class CardNumberFormatUtil {

    public static String format(String text, int first, int group) {
        if (text == null) {
            return "";
        }
        String digits = text.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == first || (i > first && (i - first) % group == 0)) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }
}
