/*
 * Encrypts and decrypts strings with AES in ECB mode, using Base64 NO_WRAP for ciphertext and
 * UTF-8 for text. Both directions derive the key the same way.
 */
package com.fenbetor.ylzpayment.sdk.util.crypto;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding，密钥取随机串的 UTF-8 字节（补零或截取到 16 字节），密文为 Base64。
 */
public class AesCipher {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private static SecretKeySpec keySpec(String key) {
		// The key's UTF-8 bytes are zero-padded or cut to 16, giving AES-128. Key abc becomes 3
		// bytes plus 13 zeros, and keys that differ only after byte 16 act the same.
		return new SecretKeySpec(Arrays.copyOf(key.getBytes(UTF8), 16), "AES");
	}

	public static String encrypt(String key, String data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
		return Base64.encodeToString(cipher.doFinal(data.getBytes(UTF8)), Base64.NO_WRAP);
	}

	public static String decrypt(String key, String data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
		// A wrong key usually fails the padding check and throws.
		return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), UTF8);
	}
}
