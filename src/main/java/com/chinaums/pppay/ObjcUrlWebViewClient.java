/*
 * WebView client for WebViewActivity that keeps the WebView from loading any URL starting with
 * "objc:".
 */
package com.chinaums.pppay;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ObjcUrlWebViewClient extends WebViewClient {
	final WebViewActivity activity;

	ObjcUrlWebViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		// URLs with the "objc:" scheme are not loaded
		if (!TextUtils.isEmpty(url) && url.startsWith("objc:"))
			return true;
		// Every other URL, including an empty one, gets the default WebViewClient decision.
		return super.shouldOverrideUrlLoading(view, url);
	}
}
