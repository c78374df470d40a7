/*
 * Shows a titled alert with a single button on the activity's UI thread, skipping null activities,
 * finishing ones and empty messages.
 */
package com.fenbetor.ylzpayment.sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

public class AlertUtils {

	/** 在界面线程弹出只有“确定”的提示框；空消息或界面已结束时不弹出。 */
	public static void show(final Activity activity, final String message) {
		if (activity == null || activity.isFinishing() || TextUtils.isEmpty(message)) {
			return;
		}
		// Posting to the UI thread lets worker-thread callers use it. The button has a null
		// listener, so it only dismisses the dialog.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setTitle("提示").setMessage(message)
						.setPositiveButton("确定", null).show();
			}
		});
	}
}
