/*
 * Hashes a password's UTF-8 bytes with MD5 and returns 32 lowercase hex characters. A null
 * password throws.
 */
package com.fenbetor.ylzpayment.sdk.util;

import java.security.MessageDigest;

/**
 * 密码摘要：MD5，小写十六进制。
 */
public class PasswordEncryptor {

	public static String encrypt(String password) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] digest = md.digest(password.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			// Lowercase here, while the request signature in ErrorMessages uses uppercase.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
