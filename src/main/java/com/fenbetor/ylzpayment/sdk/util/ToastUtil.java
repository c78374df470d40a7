/*
 * Shows a text toast with the platform's short or long duration. The calling thread needs a
 * Looper, normally the main thread.
 */
package com.fenbetor.ylzpayment.sdk.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public static void showShort(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
