package com.chinaums.qmf3g.activity.functions.secondpay.util;

import android.annotation.SuppressLint;

@SuppressLint("DefaultLocale")
public class HashUtils {

	/**
	 * Pad the raw string with zero char on the specified direction
	 * 
	 * @param direction
	 *            0 - pad on the left; 1 - pad on the right
	 */
	public static String pad(String raw, int blockSize, int direction) {
		// Fills with '0', e.g. pad("7", 3, 0) gives "007".
		return pad(raw, blockSize, direction, '0');
	}

	/**
	 * Any other direction, or text already blockSize long or longer, comes back unchanged.
	 */
	public static String pad(String raw, int blockSize, int direction,
			char fillChar) {
		StringBuilder builder = new StringBuilder(raw);
		if (0 == direction) {
			while (builder.length() < blockSize) {
				builder.insert(0, fillChar);
			}
		} else if (1 == direction) {
			while (builder.length() < blockSize) {
				builder.append(fillChar);
			}
		}
		return builder.toString();
	}

	/**
	 * Insert sub-block separator to the raw string.
	 * 
	 * @param headLen
	 *            length of the first block
	 * @param separateLen
	 *            length of each following block
	 */
	public static String insertSeparators(String raw, int headLen,
			int separateLen, char separator) {
		// raw "12345678", headLen 4, separateLen 2, '-' gives "1234-56-78". Separators already in
		// place are kept, so applying this again changes nothing.
		StringBuilder builder = new StringBuilder(raw);
		for (int i = 0, j = 0; i < builder.length(); ++i) {
			if (i == (headLen + separateLen * j + j)) {

				// 一定条件下，该字符已经被填入
				if (separator != builder.charAt(i)) {
					builder.insert(i, separator);
				}
				++j;

			} else if (separator == builder.charAt(i)) {
				// 删除多余的分隔符后从头重新扫描
				builder.deleteCharAt(i);
				// -1 so that ++i restarts the scan at 0.
				i = -1;
				j = 0;
			}
		}
		return builder.toString();
	}

	/**
	 * MD5 of the UTF-8 text as lower-case hex, padded with '0' to blockSize in the given
	 * direction (see pad).
	 */
	public static String hash(String raw, int blockSize, int direction) {
		try {
			byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(raw.getBytes("UTF-8"));
			String hex = new java.math.BigInteger(1, digest).toString(16);
			return pad(hex, blockSize, direction);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
