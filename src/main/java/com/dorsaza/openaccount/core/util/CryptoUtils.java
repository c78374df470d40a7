/*
 * Wraps RSA for the request protocol: encrypt and decrypt parse a key and pass the bytes through
 * blocks, while sign and verify use SHA256withRSA. Each public method catches every exception and
 * prints it. Bad Base64, a wrong key and corrupt ciphertext therefore all look alike to the
 * caller: null, or false from verify.
 */
package com.dorsaza.openaccount.core.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA helpers of the request protocol. Keys are Base64 (X.509 public, PKCS#8 private); texts are
 * UTF-8 and ciphertexts / signatures Base64. Encryption runs in key-size blocks (PKCS#1 padding),
 * since the data carries photos. A key that does not parse gives null (false for verify).
 */
public class CryptoUtils {

    public static String encrypt(String plain, String publicKey) {
        try {
            // NO_WRAP keeps the Base64 output on one line with no newline characters.
            return Base64.encodeToString(blocks(Cipher.ENCRYPT_MODE, publicKey(publicKey), plain.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String cipher, String privateKey) {
        try {
            // The decoded ciphertext must be a whole number of key-size blocks, as encrypt
            // produces with the matching public key.
            return new String(blocks(Cipher.DECRYPT_MODE, privateKey(privateKey), Base64.decode(cipher, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String sign(String text, String privateKey) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(privateKey(privateKey));
            signature.update(text.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean verify(String text, String sign, String publicKey) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(publicKey(publicKey));
            signature.update(text.getBytes("UTF-8"));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    static PublicKey publicKey(String key) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
    }

    static PrivateKey privateKey(String key) throws Exception {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
    }

    // PKCS#1 v1.5: a block of plain text is at most the key size less 11 bytes
    static byte[] blocks(int mode, java.security.Key key, byte[] in) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        // Modulus bits rounded up to bytes: a 2048-bit key gives (2048 + 7) / 8 = 256.
        int keyBytes = (((RSAKey) key).getModulus().bitLength() + 7) / 8;
        // With a 2048-bit key, encrypt takes 245-byte pieces (256 − 11), each becoming a 256-byte
        // block. 500 bytes of text split into 245 + 245 + 10 give 768 bytes of ciphertext, and
        // decrypt reads them back as three 256-byte blocks.
        int block = mode == Cipher.ENCRYPT_MODE ? keyBytes - 11 : keyBytes;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty input skips the loop, so encrypt("") and decrypt("") both return "".
        for (int i = 0; i < in.length; i += block) {
            // doFinal returns the Cipher to its initialised state, so the same instance encrypts
            // each block independently.
            out.write(cipher.doFinal(in, i, Math.min(block, in.length - i)));
        }
        return out.toByteArray();
    }
}
