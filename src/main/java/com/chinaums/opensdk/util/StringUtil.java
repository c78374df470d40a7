package com.chinaums.opensdk.util;

import java.math.BigInteger;

import org.apache.commons.lang3.StringUtils;

/**
 * org.apache.commons.lang3.StringUtils 包装扩展
 */
public class StringUtil extends StringUtils {

    /**
     * String.format("%0" + n + "d", value)
     */
    public static String formatZeroPadded(BigInteger value, int n) {
        String ret = null;

        try {
            // n must be positive; other values return null rather than building a pattern.
            if (value == null || value.longValue() < 0 || n <= 0) {
                return null;
            }

            // Values wider than n are not cut: 12345 with n of 3 stays "12345", while 42 with n of
            // 5 gives "00042".
            ret = String.format("%0" + n + "d", value);
        } catch (Exception ex) {
            UmsLog.e("", ex);
            ret = null;
        }

        return ret;
    }

    /**
     * Null and empty count as whitespace-only. Character.isWhitespace excludes the non-breaking
     * space U+00A0, so a string of those returns false.
     */
    public static boolean isWhitespaceOnly(CharSequence str) {
        if (str == null || str.length() == 0) {
            return true;
        }

        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Check that the given String is neither <code>null</code> nor of length 0. Note: Will return <code>true</code> for
     * a String that purely consists of whitespace.
     * <p>
     * 
     * <pre>
     * StringUtil.hasText(null) = false
     * StringUtil.hasText(&quot;&quot;) = false
     * StringUtil.hasText(&quot;  &quot;) = true
     * StringUtil.hasText(&quot;Hello&quot;) = true
     * </pre>
     * 
     * @param str
     *            the String to check (may be <code>null</code>)
     * @return <code>true</code> if the String is not null and has length
     * @see #hasNonWhitespace(CharSequence)
     */
    public static boolean hasText(String str) {
        return (str != null && str.length() > 0);
    }

    /**
     * Check whether the given String has actual text. More specifically, returns <code>true</code> if the string not
     * <code>null</code>, its length is greater than 0, and it contains at least one non-whitespace character.
     * <p>
     * 
     * <pre>
     * StringUtil.hasNonWhitespace(null) = false
     * StringUtil.hasNonWhitespace(&quot;&quot;) = false
     * StringUtil.hasNonWhitespace(&quot;  &quot;) = false
     * StringUtil.hasNonWhitespace(&quot;Hello&quot;) = true
     * </pre>
     * 
     * @param str
     *            the String to check (may be <code>null</code>)
     * @return <code>true</code> if the String is not null, its length is greater than 0, and it does not contain
     *         whitespace only
     * @see #hasText(String)
     */
    public static boolean hasNonWhitespace(CharSequence str) {
        return !isWhitespaceOnly(str);
    }
    
    /**
     * Only null and length zero give true; a string of spaces gives false, unlike
     * isWhitespaceOnly.
     */
    public static boolean isNullOrEmpty(String str){
        if(str==null){
            return true;
        }
            
        if (str.length() <= 0){
            return true;
        }
        
        return false;
    }
    
    /**
     * True only when the string has at least one non-whitespace character; null, empty and blank
     * strings all give false.
     */
    public static boolean isNotBlank(String str){
        if(null==str){
            return false;
        }
        if(!hasText(str)){
            return false;
        }
        if(!hasNonWhitespace(str)){
            return false;
        }
        return true;
    }
}
