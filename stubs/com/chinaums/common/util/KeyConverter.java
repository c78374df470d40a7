// Stand-in for the vendor helper jar's com.chinaums.common.util.KeyConverter: key bytes as upper-case hex text.
package com.chinaums.common.util;

public class KeyConverter {

    public static String convert(byte[] key) {
        if (key == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : key) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
