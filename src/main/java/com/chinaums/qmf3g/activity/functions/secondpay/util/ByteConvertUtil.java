package com.chinaums.qmf3g.activity.functions.secondpay.util;

/**
 * Hex text to bytes.
 */
public class ByteConvertUtil {

	/**
	 * "0aff" gives {0x0A, (byte) 0xFF}; a trailing odd digit is ignored, a non-hex digit reads as 0.
	 */
	public static byte[] toBytes(String hex) {
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			int hi = Math.max(Character.digit(hex.charAt(2 * i), 16), 0);
			int lo = Math.max(Character.digit(hex.charAt(2 * i + 1), 16), 0);
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}
}
