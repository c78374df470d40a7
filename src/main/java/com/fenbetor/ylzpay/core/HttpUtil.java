/*
 * Fetches a URL with a blocking GET and returns the body as text or as bytes, or null on any
 * failure. ImageLoadTask calls getBytes from its own worker thread.
 */
package com.fenbetor.ylzpay.core;

import android.accounts.NetworkErrorException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

	/**
	 * Decodes the whole stream with the platform default charset through toString, and closes the
	 * input stream afterward.
	 */
	private static String readString(InputStream is) throws IOException{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while((len = is.read(buffer)) != -1){
			bos.write(buffer, 0, len);
		}
		is.close();
		String result = bos.toString();
		bos.close();
		return result;
	}
	
	public static String getText(String url){
		HttpURLConnection conn = null;
		String result = null;
		try{
			URL mUrl = new URL(url);
			conn = (HttpURLConnection)mUrl.openConnection();
			conn.setRequestMethod("GET");
			// A read may wait up to 5 seconds and a connect up to 10 seconds before a timeout
			// exception, which also ends in null.
			conn.setReadTimeout(5000);
			conn.setConnectTimeout(10000);
			int code = conn.getResponseCode();
			// Any status but 200, such as 404, is thrown here so the single catch turns it into a
			// null return like every other error.
			if(code == 200){
				InputStream is = conn.getInputStream();
				result = readString(is);
			}else{
				throw new NetworkErrorException("response status is " + code);
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			// The finally block runs even after the early return in catch, so any connection that
			// was opened is disconnected.
			if(conn != null){
				conn.disconnect();
			}
		}
		return result;
	}
	
	public static byte[] getBytes(String url){
		HttpURLConnection conn = null;
		byte[] result = null;
		try{
			URL mUrl = new URL(url);
			conn = (HttpURLConnection)mUrl.openConnection();
			conn.setRequestMethod("GET");
			conn.setReadTimeout(5000);
			conn.setConnectTimeout(10000);
			int code = conn.getResponseCode();
			if(code == 200){
				InputStream is = conn.getInputStream();
				// Follows the same flow as getText but keeps the raw bytes for image decoding.
				result = StreamUtil.readAll(is);
			}else{
				throw new NetworkErrorException("response status is " + code);
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			if(conn != null){
				conn.disconnect();
			}
		}
		return result;
	}
	
}
