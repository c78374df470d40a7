package com.chinaums.qmf3g.log;

import android.util.Log;

/**
 * log writes at error level and debug at debug level, under a fixed tag. A null msg prints as
 * "null".
 */
public class Logger {
	public static void log(Object msg) {
		Log.e("For Test", "------> " + msg);
	}

	public static void debug(Object msg) {
		Log.d("For Test", "------> " + msg);
	}
}
