/*
 * Keeps link navigation inside the help screen's web view. Each requested URL is loaded into the
 * same view, and returning true tells the WebView the load is handled.
 */
package com.chinaums.qmf3g.activity.functions;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {
    final ActivityHelp activity;

    HelpWebViewClient(ActivityHelp paramActivityHelp) {
        this.activity = paramActivityHelp;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
