/*
 * Encrypts a string with an RSA public key given as Base64 X.509 data, using PKCS#1 v1.5 padding,
 * and returns single-line Base64. The input bytes in the given charset must fit within the key
 * size minus 11 bytes, or doFinal throws.
 */
package com.fenbetor.ylzpayment.sdk.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 用 Base64 编码的 RSA 公钥加密数据，结果为 Base64。
 */
public class SignUtil {

	public static String encrypt(String data, String publicKey, String charset) throws Exception {
		byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return Base64.encodeToString(cipher.doFinal(data.getBytes(charset)), Base64.NO_WRAP);
	}
}
