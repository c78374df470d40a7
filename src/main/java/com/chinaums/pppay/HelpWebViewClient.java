/*
 * Keeps link navigation inside the help WebView. Each requested URL is loaded into the same view,
 * and returning true tells the WebView the load was handled.
 */
package com.chinaums.pppay;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HelpWebViewClient extends WebViewClient {
    final HelpActivity activity;

    HelpWebViewClient(HelpActivity helpActivity) {
        this.activity = helpActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }
}
