/*
 * Joins several byte arrays into one, and cuts one array into consecutive blocks of SET_SIZE
 * bytes, with the last block holding the remainder.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util;

import java.nio.ByteBuffer;

public class ByteArrayUtil {

	public static final int SET_SIZE = 100;

	/**
	 * Null entries are skipped in both the sizing pass and the copy pass, e.g. {3 bytes, null, 2
	 * bytes} gives 5 bytes. The returned array is the ByteBuffer's backing array, which is exactly
	 * totalLen long.
	 */
	public static final byte[] concat(byte[][] packages) {
		int totalLen = 0;
		for (int i = 0; i < packages.length; ++i) {
			if (packages[i] != null) {
				totalLen = totalLen + packages[i].length;
			}
		}

		ByteBuffer buffer = ByteBuffer.allocate(totalLen);
		for (int i = 0; i < packages.length; ++i) {
			if (packages[i] != null) {
				buffer.put(packages[i]);
			}
		}
		buffer.flip();

		byte[] bytes = buffer.array();
		buffer.clear();
		return bytes;
	}

	public static final byte[][] split(byte[] target) {
		// The block count rounds up: 250 bytes give 3 blocks of 100, 100 and 50, and an empty
		// array gives 0 blocks.
		int packageCount = target.length % SET_SIZE == 0 ? (target.length / SET_SIZE)
				: (target.length / SET_SIZE + 1);

		byte[][] result = new byte[packageCount][];
		ByteBuffer buffer = ByteBuffer.wrap(target);
		for (int i = 0; i < packageCount; ++i) {
			int bufferSize = i != (packageCount - 1) ? SET_SIZE : (target.length
					% SET_SIZE == 0 ? SET_SIZE : target.length % SET_SIZE);
			result[i] = new byte[bufferSize];

			buffer.get(result[i]);
		}
		buffer.clear();
		return result;
	}

}
