/*
 * Converts bytes to a lower-case hex string with two characters per byte, and converts ints to
 * byte arrays with the least significant byte first.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util;

public class ByteStringEncoder {

	static final byte[] ZERO_INT_BYTES = intToBytes(0);

	public static String toHex(byte[] bytes) {
		StringBuilder builder = new StringBuilder();

		// Each byte is sign-extended to int, so b & 0xFF maps it back to 0–255, e.g. -1 becomes
		// "ff". A single digit gets a leading zero, e.g. 10 becomes "0a".
		for (int b : bytes) {
			String val = Integer.toHexString(b & 0xFF);
			if (val.length() < 2) {
				val = "0" + val;
			}
			builder.append(val);
		}

		return builder.toString();
	}

	public static byte[] intToBytes(int val) {
		return intToBytes(val, 4);
	}

	/**
	 * Byte i takes bits 8i to 8i+7, so 0x01020304 gives {04, 03, 02, 01}. A size below 4 drops the
	 * high bytes.
	 */
	public static byte[] intToBytes(int val, int size) {
		byte[] bytes = new byte[size];
		for (int i = 0; i < bytes.length; ++i) {
			bytes[i] = (byte) ((val >> (i * 8)) & 0xFF);
		}
		return bytes;
	}

}
