/*
 * Shows pay help in a WebView, either the page named by the "url" extra or HTML built from seven
 * title-and-body string pairs plus a closing line.
 */
package com.chinaums.pppay;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * The pay help: the page at extra "url", or else the help passages of this component; links stay
 * inside the page.
 */
public class HelpActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_help);
        initTitle(R.string.ppplugin_payhelp_title);
        findViewById(R.id.uptl_return).setOnClickListener(new HelpCloseListener(this));
        WebView webView = findViewById(R.id.help_webview);
        webView.setWebViewClient(new HelpWebViewClient(this));
        String url = getIntent().getStringExtra("url");
        // A non-empty url is loaded and the built-in help is skipped.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            return;
        }
        // Each row holds a title string and its body string, rendered in this order.
        int[][] passages = {
                {R.string.ppplugin_payhelp_passage_title1, R.string.ppplugin_payhelp_passage1},
                {R.string.ppplugin_payhelp_passage_title2, R.string.ppplugin_payhelp_passage2},
                {R.string.ppplugin_payhelp_passage_title3, R.string.ppplugin_payhelp_passage3},
                {R.string.ppplugin_payhelp_passage_title4, R.string.ppplugin_payhelp_passage4},
                {R.string.ppplugin_payhelp_passage_title5, R.string.ppplugin_payhelp_passage5},
                {R.string.ppplugin_payhelp_passage_title6, R.string.ppplugin_payhelp_passage6},
                {R.string.ppplugin_payhelp_passage_title7, R.string.ppplugin_payhelp_passage7}};
        StringBuilder html = new StringBuilder("<html><body>");
        for (int[] passage : passages) {
            // Text is escaped so characters such as < or & in the strings show as they are, not as
            // markup.
            html.append("<h4>").append(Html.escapeHtml(getString(passage[0]))).append("</h4><p>")
                    .append(Html.escapeHtml(getString(passage[1]))).append("</p>");
        }
        html.append("<p>").append(Html.escapeHtml(getString(R.string.ppplugin_payhelp_end_title))).append("</p></body></html>");
        // The built page is loaded with no base URL and utf-8 encoding.
        webView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
    }
}
