/*
 * Shows a help or agreement page in a WebView, chosen by the integer helpCode extra. onCreate
 * reads the code, then setupWebView configures the WebView, using the code to pick the cache mode
 * and whether JavaScript runs. loadHelpPage then sets the title and loads either a fixed page or,
 * for codes 99 and 124, a caller-supplied http/https URL. initTitleBar captures the title TextView
 * and gives the back arrow a HelpBackClickListener.
 */
package com.chinaums.qmf3g.activity.functions;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

/**
 * 相关说明textView, 相关说明webView
 */
public class ActivityHelp extends BasicActivity implements TitleBarInitializer {

    // 协议code, 用于webView载入相应页面
    int helpCode = 0;

    /**
     * Only initTitleBar assigns this, and loadHelpPage calls setText on it, so the title bar must
     * be initialized before loadHelpPage runs.
     */
    TextView titleText = null;
    /**
     * Created in setupWebView and used by loadHelpPage and loadExternalUrl, so setupWebView must
     * run before either of them.
     */
    WebView webView    = null;

    // ---------- BasicActivity interfaces
    @Override
    public void initTitleBar(ActivityTitleBar _titleBar) {
        float density = DensityUtil.getDensity(getApplicationContext());

        ImageView backImage = _titleBar.getIv_back();
        backImage.setImageResource(R.drawable.icon_back);
        backImage.setOnClickListener(new HelpBackClickListener(this));

        titleText = _titleBar.getTv_titleText();
        titleText.setTextColor(Color.BLACK);

        View sepView = _titleBar.getV_separator();
        ViewGroup.LayoutParams params = sepView.getLayoutParams();
        // The separator height is 3 dp rounded to pixels. At density 2.0, 3*2+0.5 = 6.5, which
        // truncates to 6 px; at density 1.5 it gives 5 px.
        params.height = (int) (3 * density + 0.5);
        sepView.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
    }

    private void setupWebView() {
        webView = (WebView) findViewById(R.id.help_webview);
        WebSettings webSetting = webView.getSettings();

        webSetting.setAllowFileAccess(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 124: 载入传入的url, 不使用缓存优先并开启JavaScript
        webSetting.setCacheMode(helpCode == 124 ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSetting.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        // Only mode 124, which loads a caller URL, turns JavaScript on; the fixed pages load with
        // the WebView default, which is off.
        if (helpCode == 124) {
            webSetting.setJavaScriptEnabled(true);
        }

        webView.setWebViewClient(new HelpWebViewClient(this));
    }

    private void loadExternalUrl(String url) {
        if (url == null) return;
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            webView.loadUrl(url);
        }
    }

    private void loadHelpPage() {


        // Each known code sets a title and loads one page, while 99 and 124 take the URL from the
        // intent. Code 0 (the value when the extra is missing) and any unlisted code fall to
        // default, leaving both the title and the page unset.
        switch (helpCode) {
        case 99: {
            Intent intent = getIntent();
            titleText.setText(intent.getStringExtra("title"));
            loadExternalUrl(intent.getStringExtra("url"));
            break;
        }

        case 100: {
            titleText.setText(getResources().getString(R.string.ppplugin_user_agreement_prompt));
            webView.loadUrl("https://www.payservice.example/Info/1411062");
            break;
        }

        case 102: {
            titleText.setText(getResources().getString(R.string.ppplugin_payhelp_title));
            webView.loadUrl("https://www.payservice.example/Info/2887616");
            break;
        }

        case 101: {
            titleText.setText(getResources().getString(R.string.ppplugin_quickpay_agreement_prompt));
            webView.loadUrl("https://www.payservice.example/Info/1411062");
            break;
        }

        case 103: {
            titleText.setText(getResources().getString(R.string.ppplugin_payhelp_title));
            webView.loadUrl("https://www.payservice.example/Info/2882703");
            break;
        }

        case 121: {
            titleText.setText(getResources().getText(R.string.input_agreement_link_prompt));

            webView.loadUrl("http://www.payservice.example/Info/2029750");

            break;
        }

        case 122: {
            titleText.setText(getResources().getText(R.string.open_agreement_link_prompt));

            webView.loadUrl("http://www.payservice.example/Info/2029722");
            break;
        }

        case 123: {
            titleText.setText(getResources().getText(R.string.ttf_bind_card_link_prompt));
            webView.loadUrl("http://www.payservice.example/Info/2031778");
            break;
        }

        case 120: {
            titleText.setText(getResources().getText(R.string.common_question_link_prompt));
            webView.loadUrl("http://www.payservice.example/Info/2029778");

            break;
        }

        case 111: {

            titleText.setText(getResources().getText(R.string.newbindcard_protocalerp_link_prompt));
            webView.loadUrl("http://www.payservice.example/Info/2486929");

            break;
        }

        // No title is set here. The chrome client is attached before the load starts so that it
        // receives this page's events.
        case 124: {
            webView.setWebChromeClient(new HelpWebChromeClient(this));
            loadExternalUrl(getIntent().getStringExtra("url"));
            break;
        }
        
        case 125: {
            titleText.setText(R.string.title_register_xiamen_protocal);
            webView.loadUrl("https://www.payservice.example/Info/3304293");
            break;
        }

        default:
        break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_help_protocal_copy, this);
        // 参数读取
        Intent intent = getIntent();
        // Must be read before setupWebView, whose cache mode and JavaScript setting depend on it.
        helpCode = intent.getIntExtra("helpCode", 0);

        // 初始化webView
        setupWebView();
        // 载入帮助页面
        loadHelpPage();
    }
}
