/*
 * Reads a stream to its end in 4096-byte chunks and returns all the bytes; an empty stream gives
 * an empty array. The stream is left open for the caller to close.
 */
package com.fenbetor.ylzpay.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil{
	
	public static byte[] readAll(InputStream is)throws IOException{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len = -1;
		while((len = is.read(buffer, 0, 4096)) != -1){
			bos.write(buffer, 0, len);
		}
		return bos.toByteArray();
	}

}
