package com.chinaums.opensdk.util;

import android.util.Base64;

public final class Base64Encoder {

    private Base64Encoder() {
    }

    /**
     * Standard Base64 without line breaks; null for null input.
     */
    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
