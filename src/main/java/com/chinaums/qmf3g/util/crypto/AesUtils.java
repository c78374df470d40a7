package com.chinaums.qmf3g.util.crypto;

import android.util.Base64;

import com.chinaums.qmf3g.common.cons.ServerConfig;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the key and IV given by the caller, Base64 text forms, and RSA
 * signing. A key or IV the cipher refuses (an empty key, say) makes encrypt throw
 * IllegalStateException.
 */
public class AesUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static byte[] encrypt(byte[] data, byte[] iv, byte[] key) {
        try {
            return cipher(Cipher.ENCRYPT_MODE, iv, key).doFinal(data);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }

    public static byte[] decrypt(byte[] data, byte[] iv, byte[] key) throws GeneralSecurityException {
        return cipher(Cipher.DECRYPT_MODE, iv, key).doFinal(data);
    }

    /** Decrypts with the app's local key and IV and reads the result as UTF-8. */
    public static String decrypt(byte[] data) throws GeneralSecurityException {
        return new String(decrypt(data, ServerConfig.prodIv, ServerConfig.localKey), Charset.forName("UTF-8"));
    }

    private static Cipher cipher(int mode, byte[] iv, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encodeToString(byte[] data) {
        return encode(data);
    }

    public static String toBase64(byte[] data) {
        return encode(data);
    }

    /** SHA256withRSA signature of data. */
    public static byte[] sign(byte[] data, PrivateKey key) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(key);
            signature.update(data);
            return signature.sign();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("signing failed", e);
        }
    }
}
