package com.chinaums.qmf3g.log;

import android.util.Log;

/**
 * log and error write at error level and debug at debug level, under a fixed tag; d, i and warn
 * take the tag. A null msg prints as "null".
 */
public class Logger {
	public static void log(Object msg) {
		Log.e("For Test", "------> " + msg);
	}

	public static void debug(Object msg) {
		Log.d("For Test", "------> " + msg);
	}

	/** Fills each "{}" in pattern with the next arg, in order. */
	public static void log(String pattern, Object[] args) {
		StringBuilder sb = new StringBuilder();
		int from = 0;
		int at;
		for (int i = 0; args != null && i < args.length && (at = pattern.indexOf("{}", from)) >= 0; i++) {
			sb.append(pattern, from, at).append(args[i]);
			from = at + 2;
		}
		log(sb.append(pattern.substring(from)));
	}

	public static void error(Object msg) {
		Log.e("For Test", "------> " + msg);
	}

	public static void error(Object msg, Throwable tr) {
		Log.e("For Test", "------> " + msg, tr);
	}

	public static void d(String tag, Object msg) {
		Log.d(tag, "------> " + msg);
	}

	public static void i(String tag, Object msg) {
		Log.i(tag, "------> " + msg);
	}

	public static void warn(String tag, Object msg) {
		Log.w(tag, "------> " + msg);
	}
}
