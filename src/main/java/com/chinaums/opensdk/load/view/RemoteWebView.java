/*
 * Shows one page in a web view and reports its progress. setupClients forwards page start, finish
 * and error to notifyLoadingState, and passes titles and file-page errors to an activity that
 * implements WebViewCallback. loadUrl(listener) loads http(s), file: and pack-less addresses at
 * once. Any other address is read as a path inside the pack, which is prepared on a worker thread
 * before the resulting file: address is loaded and the listener told.
 */
package com.chinaums.opensdk.load.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.chinaums.opensdk.cons.DynamicWebviewLoadingState;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.process.ResourceManager;
import com.chinaums.opensdk.download.process.UpdateListener;
import com.chinaums.opensdk.load.model.url.RemoteWebUmsUrl;
import com.chinaums.opensdk.util.StringUtil;
import com.chinaums.opensdk.webview.WebViewCallback;

import java.io.File;

/**
 * A biz web view showing a page by address: a web page, or a page inside the pack's zip (a
 * relative address, resolved against the unpacked pack).
 */
public class RemoteWebView extends AbsBizWebView {

    public RemoteWebView(Activity activity, Handler handler, RemoteWebUmsUrl to, BasePack basePack) {
        super(activity, handler, to, basePack);
    }

    @Override
    protected void setupClients() {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                notifyLoadingState(DynamicWebviewLoadingState.WEBVIEW_LOADING_PAGE_STARTED);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                notifyLoadingState(DynamicWebviewLoadingState.WEBVIEW_LOADING_PAGE_FINISHED);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                notifyLoadingState(DynamicWebviewLoadingState.WEBVIEW_LOADING_RECEIVED_ERROR);
                // Only errors on file: pages reach the activity callback; a failing http page just
                // reports the error state.
                if (failingUrl != null && failingUrl.startsWith("file:") && activity instanceof WebViewCallback) {
                    ((WebViewCallback) activity).onPageReceiveError();
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title replaces the activity's title only when it has non-blank text and
                // the address's own title param is blank, so a title given in the address keeps
                // precedence.
                if (activity instanceof WebViewCallback && StringUtil.hasNonWhitespace(title)
                        && StringUtil.isWhitespaceOnly(((RemoteWebUmsUrl) getTo()).getCustomeWebViewUrlParam("title"))) {
                    ((WebViewCallback) activity).setTitleText(title);
                }
            }
        });
    }

    @Override
    public void loadUrl(final UpdateListener listener) {
        final String url = getTo().getUrl();
        final BasePack pack = getBasePack();
        if (isWebAddress(url) || url.startsWith("file:") || pack == null) {
            loadUrl(url);
            // On this path the listener is told synchronously, on the caller's thread, before
            // loadUrl(listener) returns.
            listener.onUpdated();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // prepareNow runs on the worker thread. Any exception from it, or from the
                    // local-path check below, is turned into listener.onError.
                    ResourceManager.getInstance().prepareNow(pack);
                    if (pack.getLocalPath() == null) {
                        throw new IllegalStateException("业务资源不存在: " + pack.getCode());
                    }
                    final String local = "file://" + new File(pack.getLocalPath(), url).getPath();
                    // Loading and the success callback go through post so they leave the worker
                    // thread; the error path below does the same.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            loadUrl(local);
                            listener.onUpdated();
                        }
                    });
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError("业务资源准备失败", e);
                        }
                    });
                }
            }
        }).start();
    }

    static boolean isWebAddress(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
