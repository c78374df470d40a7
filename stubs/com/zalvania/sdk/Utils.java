// Stands in for the BrightBeacon SDK's Utils: decoding an Eddystone-URL frame's encoded URL.
package com.zalvania.sdk;

public class Utils {

    private static final String[] SCHEMES = {"http://www.", "https://www.", "http://", "https://"};
    private static final String[] EXPANSIONS = {".com/", ".org/", ".edu/", ".net/", ".info/", ".biz/", ".gov/",
            ".com", ".org", ".edu", ".net", ".info", ".biz", ".gov"};

    /**
     * The URL of Eddystone's encoding: a scheme byte, then text with bytes 0x00-0x0d standing for
     * the common endings. Null when the bytes are empty or the scheme is unknown.
     */
    public static String encodedUrl(byte[] bytes) {
        if (bytes == null || bytes.length == 0 || (bytes[0] & 0xff) >= SCHEMES.length) {
            return null;
        }
        StringBuilder url = new StringBuilder(SCHEMES[bytes[0] & 0xff]);
        for (int i = 1; i < bytes.length; i++) {
            int b = bytes[i] & 0xff;
            if (b < EXPANSIONS.length) {
                url.append(EXPANSIONS[b]);
            } else if (b > 0x20 && b < 0x7f) {
                url.append((char) b);
            }
        }
        return url.toString();
    }
}
