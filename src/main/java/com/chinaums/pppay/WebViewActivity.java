/*
 * Shows the page named by the "url" extra under the "title" extra, with "" when no title is given.
 * The return button closes the screen through FinishClickListener. JavaScript is on, and
 * ObjcUrlWebViewClient handles navigation.
 */
package com.chinaums.pppay;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Shows a web page (extra "url", title extra "title"); "objc:" links are not followed.
 */
public class WebViewActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.uptl_title)).setText(title == null ? "" : title);
        findViewById(R.id.uptl_return).setOnClickListener(new FinishClickListener(this));
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ObjcUrlWebViewClient(this));
        String url = getIntent().getStringExtra("url");
        // A null or empty url loads nothing, so the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
