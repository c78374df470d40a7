// Stand-in for the vendor helper jar's com.chinaums.common.codec.CodecUtils: Base64 text back to bytes.
package com.chinaums.common.codec;

import android.util.Base64;

public class CodecUtils {

    public static byte[] decode(String text) {
        return text == null ? new byte[0] : Base64.decode(text, Base64.DEFAULT);
    }
}
