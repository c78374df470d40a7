package com.chinaums.qmf3g.log;

import android.util.Log;

/**
 * Writes at error level under a fixed tag. A null msg prints as "null".
 */
public class Logger {
	public static void log(Object msg) {
		Log.e("For Test", "------> " + msg);
	}
}
