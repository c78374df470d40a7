package com.chinaums.qmf3g.util.codec;

import java.nio.charset.Charset;

/**
 * Turns a key literal into key bytes. The literal's characters are taken as they are (UTF-8);
 * no hidden form is decoded.
 */
public class KeyDecoder {

    public static byte[] decode(String literal) {
        return literal == null ? new byte[0] : literal.getBytes(Charset.forName("UTF-8"));
    }
}
