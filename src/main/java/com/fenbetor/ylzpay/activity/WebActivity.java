/*
 * Hosts a WebView for web payment, loading the "url" extra or, when that is empty, the "data"
 * extra as inline HTML. handlePayResult sends the WebView to the return address carried by an
 * H5PayResultModel. Back presses walk the WebView's history before leaving the screen, and the
 * WebView is destroyed with the activity.
 */
package com.fenbetor.ylzpay.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alipay.sdk.util.H5PayResultModel;

/**
 * 网页支付：extra "url" 直接打开，extra "data" 为要加载的 html。
 */
public class WebActivity extends Activity {

	WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.setWebViewClient(new PayWebViewClient(this));
		setContentView(webView);

		String url = getIntent().getStringExtra("url");
		String data = getIntent().getStringExtra("data");
		// url wins when both extras are set; with both empty nothing is loaded and the page stays
		// blank.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		} else if (!TextUtils.isEmpty(data)) {
			// A null base URL loads the HTML with about:blank as its base, with the MIME type and
			// UTF-8 encoding given explicitly.
			webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
		}
	}

	/**
	 * 支付宝 H5 支付结束后回到商户的返回地址。
	 */
	void handlePayResult(H5PayResultModel result) {
		// A null result or one without a return address leaves the current page unchanged.
		if (result != null && !TextUtils.isEmpty(result.getReturnUrl())) {
			webView.loadUrl(result.getReturnUrl());
		}
	}

	@Override
	public void onBackPressed() {
		// Only when the WebView has no history left does the press fall through and close the
		// activity.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// The WebView is destroyed before super.onDestroy so its resources are released while
			// the activity is still being torn down.
			webView.destroy();
		}
		super.onDestroy();
	}
}
