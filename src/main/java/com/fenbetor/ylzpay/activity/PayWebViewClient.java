/*
 * Drives the web payment page: certificate errors cancel loading, and each navigation is first
 * offered to the Alipay SDK interceptor. Intercepted URLs report back through H5ResultCallback. A
 * non-intercepted URL containing "frontCall" becomes a finished result with code 9999, which is
 * sent to both registered listeners before the activity closes. Any other URL loads in the same
 * WebView.
 */
package com.fenbetor.ylzpay.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.fenbetor.ylzpay.bean.PayResult;
import com.fenbetor.ylzpay.core.DebugLog;
import com.fenbetor.ylzpay.core.PayManager;

class PayWebViewClient extends WebViewClient {

    final WebActivity activity;

    PayWebViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(WebView view,
                                   SslErrorHandler handler, SslError error) {
        // 证书校验失败时中止加载
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        DebugLog.verbose("webview load url:" + url);
        final PayTask task = new PayTask(activity);
        // true means the SDK handles the URL itself and reports later through H5ResultCallback.
        boolean intercepted = task.payInterceptorWithUrl(url, true, new H5ResultCallback(this));
        if (!intercepted) {
            if (url != null && url.contains("frontCall")) {
                PayManager manager = PayManager.getInstance();
                PayResult result = new PayResult();
                result.setMethod("银联支付");
                result.setCode(9999);
                result.setMessage("支付成功！");
                result.setFinished(true);
                if (manager.getListener() != null) {
                    manager.getListener().onPayResult(result);
                }
                if (manager.getDefaultListener() != null) {
                    manager.getDefaultListener().onPayResult(result);
                }
                // The config is marked finished only if one exists; the web activity closes either
                // way.
                if (PayManager.getConfig() != null) {
                    PayManager.getConfig().setFinished(true);
                }
                activity.finish();
            } else {
                view.loadUrl(url);
            }
        }
        // Always returning true keeps the WebView from navigating on its own; loading happens only
        // through loadUrl above.
        return true;
    }
}
