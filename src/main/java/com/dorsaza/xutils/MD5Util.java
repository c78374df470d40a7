/*
 * Computes the lowercase hex MD5 digest of a string and compares two strings by their UTF-8 bytes.
 * MD5Encode turns the digest bytes into text through byteArrayToHexString and byteToHexString.
 */
package com.dorsaza.xutils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 签名/验签工具
 *
 */
public class MD5Util {

    private static final String[] hexDigits = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" ,"a", "b", "c", "d", "e", "f"};

    /**
     * MD5加密
     *
     * @param origin
     *            是需要加密的字符串
     * @return 返回加密之后的结果
     */
    public static String MD5Encode(String origin) {
        // Stays null if anything throws, for example a null origin, so the caller gets null rather
        // than an exception; otherwise the result is 32 hex characters, from getBytes in the
        // platform default charset.
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            resultString = byteArrayToHexString(md.digest(resultString
                    .getBytes()));
        } catch (Exception exception) {
        }
        return resultString;
    }

    private static String byteArrayToHexString(byte bytes[]) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            resultSb.append(byteToHexString(bytes[i]));
        }
        return resultSb.toString();
    }

    /**
     * Maps the signed byte to 0–255 and splits it into two hex digits; for example b = -1 gives n
     * = 255, d1 = 15, d2 = 15, so "ff".
     */
    private static String byteToHexString(byte b) {
        int n = b;
        if (n < 0)
            n += 256;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    /**
     * Either argument null gives false; otherwise equal means the same length and identical UTF-8
     * bytes, so comparison is case-sensitive.
     */
    public static boolean verify(String s1, String s2) {
        if (s1 == null || s2 == null) {
            return false;
        }
        return MessageDigest.isEqual(s1.getBytes(StandardCharsets.UTF_8),
                s2.getBytes(StandardCharsets.UTF_8));
    }

}
