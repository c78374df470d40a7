// Stand-in for the vendor helper jar's com.chinaums.common.util.ByteDecoder: takes the literal's characters as bytes (UTF-8), decodes no hidden form.
package com.chinaums.common.util;

import java.nio.charset.Charset;

public class ByteDecoder {

    public static byte[] decode(String literal) {
        return literal == null ? new byte[0] : literal.getBytes(Charset.forName("UTF-8"));
    }
}
