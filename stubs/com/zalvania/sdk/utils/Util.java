// Stands in for the BrightBeacon SDK's Util: cleaning a beacon name read from its characteristic.
package com.zalvania.sdk.utils;

public class Util {

    /**
     * The name up to its first NUL (the characteristic is padded), without control characters.
     */
    public static String MatchCode(String name) {
        if (name == null) {
            return null;
        }
        int end = name.indexOf('\0');
        String text = end >= 0 ? name.substring(0, end) : name;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isISOControl(c)) {
                out.append(c);
            }
        }
        return out.toString().trim();
    }
}
