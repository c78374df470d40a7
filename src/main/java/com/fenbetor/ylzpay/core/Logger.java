/*
 * Splits text into pieces of 3000 characters and logs each one, trimmed, at the chosen level.
 * debug goes through only while enabled is true.
 */
package com.fenbetor.ylzpay.core;

import android.util.Log;

public class Logger{
	
	public static boolean enabled = true;
	
	// type: 0 verbose, 1 debug, 2 info, 3 warn, 4 error
	public static void printChunked(int type, String tag, String str){
		// str must not be null. Example: 7000 characters log as three pieces, 0–3000, 3000–6000
		// and 6000–7000.
		str = str.trim();
		int max = 3000;
		int index = 0;
		String content = null;
		while(index < str.length()){
			if(str.length() <= index + max){
				content = str.substring(index);
			}else{
				if(index + max > str.length()){
					content = str.substring(index, str.length());
				}else{
					content = str.substring(index, index + max);
				}
			}
			index += max;
			// A type outside 0 to 4 logs nothing.
			switch(type){
			case 0:
				Log.v(tag, content.trim());
				break;
			case 1:
				Log.d(tag, content.trim());
				break;
			case 2:
				Log.i(tag, content.trim());
				break;
			case 3:
				Log.w(tag, content.trim());
				break;
			case 4:
				Log.e(tag, content.trim());
				break;
			}
		}
	}
	
	/**
	 * The argument is logged as the message, at debug level, under tag YlzPay.
	 */
	public static void debug(String tag){
		if(enabled){
			printChunked(1, "YlzPay", tag);
		}
	}
	
}
