package com.chinaums.pppay.quickpay;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.chinaums.pppay.BasicActivity;
import com.chinaums.pppay.R;

/**
 * The merchant's scan-to-pay page (extra "url"); while it is open, a quick payment made from it is
 * reported straight to the host app.
 */
public class ScanCodePayActivity extends BasicActivity {

    public static boolean scanCodePay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scancode_pay_webview);
        initTitle(R.string.enter_scancode_web_page_title);
        scanCodePay = true;
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        scanCodePay = false;
        super.onDestroy();
    }
}
