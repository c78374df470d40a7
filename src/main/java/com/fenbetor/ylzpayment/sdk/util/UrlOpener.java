/*
 * Hands a URL to whatever app handles ACTION_VIEW. An empty URL or a null activity is ignored.
 */
package com.fenbetor.ylzpayment.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class UrlOpener {

	/** 用系统浏览器打开地址。 */
	public static void open(String url, Activity activity) {
		if (TextUtils.isEmpty(url) || activity == null) {
			return;
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			ToastUtil.showShort(activity, "无法打开链接");
		}
	}
}
