/*
 * Turns a string into a name based on its MD5 digest; ImageLoader uses that name for cache files.
 */
package com.fenbetor.ylzpay.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	public static String md5(String str) throws NoSuchAlgorithmException{
		MessageDigest messageDigest = MessageDigest.getInstance("MD5");
		// getBytes uses the platform default charset, so any non-ASCII input is hashed in that
		// charset.
		messageDigest.update(str.getBytes());
		return toHex(messageDigest.digest());
	}
	
	// 按字节的有符号十进制值拼接，并非十六进制
	private static String toHex(byte[] bytes){
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < bytes.length; i++){
			// Each byte adds one to four characters; for example, -7 adds "-7" and 100 adds "100".
			sb.append(bytes[i]);
		}
		return sb.toString();
	}
	
}
