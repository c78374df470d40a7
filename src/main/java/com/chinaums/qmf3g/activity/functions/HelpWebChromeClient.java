/*
 * Copies each page title reported by the help screen's web view into the screen's title text,
 * after the default handling.
 */
package com.chinaums.qmf3g.activity.functions;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HelpWebChromeClient extends WebChromeClient {
    final ActivityHelp activity;

    HelpWebChromeClient(ActivityHelp paramActivityHelp) {
        this.activity = paramActivityHelp;
    }

    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        this.activity.titleText.setText(title);
    }
}
