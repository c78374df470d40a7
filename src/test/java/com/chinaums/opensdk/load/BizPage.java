/*
 * Opens the pack's page in DynamicBizActivity and drives it as its script would. call hands a JSON
 * request to the web view's bridge. answer waits for the next javascript: URL the view loads and
 * extracts the callback argument from it. The last script read is remembered, so each answer call
 * needs a new one. Callers open a page first and then pair each call with one answer.
 */
package com.chinaums.opensdk.load;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.OpenSdkTestSupport;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.opensdk.load.view.BizWebViewFactory;
import com.chinaums.qmf3g.net.open.ui.DynamicBizActivity;
import com.xm.xmsmk.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/**
 * The pack's page open in DynamicBizActivity, as BizCommonFun opens it, with the bridge entry the
 * page's script calls (window.UmsApi.call) and the answer the page's callback receives.
 */
final class BizPage {

    static final String CODE = "5900100000101";

    final DynamicBizActivity activity;
    final AbsBizWebView webView;
    private final ShadowWebView shadow;
    private String lastAnswerScript;

    private BizPage(DynamicBizActivity activity, AbsBizWebView webView) {
        this.activity = activity;
        this.webView = webView;
        this.shadow = shadowOf(webView);
    }

    static BizPage open() throws Exception {
        OpenSdkTestSupport.hosts();
        // The app start runs only when the resource manager does not yet know the pack CODE.
        if (DynamicResourceManager.getInstance().getBiz(CODE) == null) {
            OpenSdkTestSupport.startAndPrepare();
        }
        Intent intent = new Intent();
        intent.putExtra(BizWebViewFactory.EXTRA_TO, "index.html?title=城市服务");
        intent.putExtra(BizWebViewFactory.EXTRA_CODE, CODE);
        DynamicBizActivity activity = Robolectric.buildActivity(DynamicBizActivity.class, intent).setup().get();
        AbsBizWebView view = (AbsBizWebView) OpenBizModuleTest.findWebView(activity.findViewById(R.id.layout_icon_root));
        assertNotNull(view);
        BizPage page = new BizPage(activity, view);
        // Returns once the web view has recorded any loaded URL.
        OpenSdkTestSupport.idleUntil(() -> page.shadow.getLastLoadedUrl() != null);
        return page;
    }

    /** The page calls window.UmsApi.call({info:{action, callback}, data}). */
    void call(String action, JSONObject data) {
        JSONObject info = new JSONObject();
        info.put("action", action);
        info.put("callback", "umsCallback");
        JSONObject request = new JSONObject();
        request.put("info", info);
        request.put("data", data == null ? new JSONObject() : data);
        // Bridge is an inner class of the web view, so it is created on that instance. The main
        // looper is then idled once so that posted work runs.
        webView.new Bridge().call(request.toJSONString());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next answer handed to the page's umsCallback, waiting for it. */
    JSONObject answer() throws InterruptedException {
        // idleUntil gives up after 20 seconds, so a missing answer yields null here rather than
        // blocking.
        OpenSdkTestSupport.idleUntil(() -> isNewAnswer(shadow.getLastLoadedUrl()));
        String script = shadow.getLastLoadedUrl();
        if (!isNewAnswer(script)) {
            return null;
        }
        lastAnswerScript = script;
        String marker = "umsCallback(";
        // For a script containing umsCallback({"errCode":"0000"});}}catch, the text between the
        // marker and the last );}}catch is {"errCode":"0000"}.
        int start = script.indexOf(marker) + marker.length();
        int end = script.lastIndexOf(");}}catch");
        return JSON.parseObject(script.substring(start, end));
    }

    private boolean isNewAnswer(String url) {
        // A script equal to the previous answer is not treated as new, so two identical answers in
        // a row cannot be told apart.
        return url != null && url.startsWith("javascript:") && !url.equals(lastAnswerScript);
    }
}
