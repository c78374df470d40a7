/*
 * Encrypts and decrypts session traffic with AES and wraps short strings with RSA. encrypt and
 * decrypt must get the same seed and session id, because both derive the key through sessionKey.
 * decrypt expects exactly the layout that encrypt produces. Every checked failure from the crypto
 * provider is rethrown as an unchecked IllegalStateException.
 */
package com.chinaums.opensdk.util;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The session cipher shared by the app and the gateway.
 * <p>
 * Session bodies: AES/CBC/PKCS5Padding under the key SHA-256(seed + ":" + sessionId); the output is
 * a random 16-byte IV followed by the cipher text. Key strings: RSA/ECB/PKCS1Padding under the
 * public key given as hex modulus and exponent, block by block for long text.
 */
public final class OpenSDKCrypto {

    private static final String AES = "AES/CBC/PKCS5Padding";

    private static final String RSA = "RSA/ECB/PKCS1Padding";

    private static final int IV_LENGTH = 16;

    private static final SecureRandom RANDOM = new SecureRandom();

    private OpenSDKCrypto() {
    }

    /**
     * SHA-256 yields 32 bytes, so the key is AES-256. A null seed or session id is refused before
     * hashing, and encrypt and decrypt report that refusal as IllegalStateException.
     */
    private static SecretKeySpec sessionKey(String seed, String sessionId)
            throws GeneralSecurityException {
        if (seed == null || sessionId == null) {
            throw new GeneralSecurityException("no session");
        }
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] key = digest.digest((seed + ":" + sessionId).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(key, "AES");
    }

    public static byte[] encrypt(String seed, String sessionId, byte[] plain) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh random IV on each call makes the same plain text encrypt differently each
            // time. The IV is placed in front of the body so decrypt can read it back.
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(AES);
            cipher.init(Cipher.ENCRYPT_MODE, sessionKey(seed, sessionId), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain);
            byte[] out = new byte[IV_LENGTH + body.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(body, 0, out, IV_LENGTH, body.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    public static byte[] decrypt(String seed, String sessionId, byte[] data) {
        // Data of 16 bytes or fewer cannot hold the IV plus any cipher text, since PKCS5 padding
        // makes the body at least 16 bytes. Such input is refused as IllegalArgumentException
        // rather than as a crypto failure.
        if (data == null || data.length <= IV_LENGTH) {
            throw new IllegalArgumentException("no cipher text");
        }
        try {
            Cipher cipher = Cipher.getInstance(AES);
            cipher.init(Cipher.DECRYPT_MODE, sessionKey(seed, sessionId),
                    new IvParameterSpec(data, 0, IV_LENGTH));
            // Only the bytes after the IV are decrypted. A wrong key or damaged data usually fails
            // the padding check and becomes IllegalStateException.
            return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("decrypt failed", e);
        }
    }

    /**
     * Encrypts the UTF-8 text with the RSA public key (modHex, expHex) of keyBits bits.
     */
    public static byte[] encryptKeyStr(String plain, String modHex, String expHex, int keyBits) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new RSAPublicKeySpec(new BigInteger(modHex, 16), new BigInteger(expHex, 16)));
            Cipher cipher = Cipher.getInstance(RSA);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] data = plain.getBytes(StandardCharsets.UTF_8);
            // PKCS#1 v1.5 padding takes 11 bytes of each block. A 2048-bit key therefore carries
            // 256 - 11 = 245 bytes per block, so 600 bytes of text go as 245, 245 and 110 and give
            // 3 × 256 = 768 bytes out.
            int block = keyBits / 8 - 11;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Empty text skips the loop and returns an empty array.
            for (int off = 0; off < data.length; off += block) {
                out.write(cipher.doFinal(data, off, Math.min(block, data.length - off)));
            }
            return out.toByteArray();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("rsa encrypt failed", e);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
