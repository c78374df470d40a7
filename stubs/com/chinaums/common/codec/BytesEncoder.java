// Stand-in for the vendor helper jar's com.chinaums.common.codec.BytesEncoder: bytes to Base64 text.
package com.chinaums.common.codec;

import android.util.Base64;

public class BytesEncoder {

    public static String encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
