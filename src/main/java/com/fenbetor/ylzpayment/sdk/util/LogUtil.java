/*
 * Writes debug log lines only while UiConfig.useSandbox is on, and logs a null message as an empty
 * string.
 */
package com.fenbetor.ylzpayment.sdk.util;

import android.util.Log;

import com.fenbetor.ylzpay.core.UiConfig;

public class LogUtil {

	/** 仅在沙箱模式下输出。 */
	public static void log(String tag, String msg) {
		if (UiConfig.useSandbox) {
			Log.d(tag, msg == null ? "" : msg);
		}
	}
}
