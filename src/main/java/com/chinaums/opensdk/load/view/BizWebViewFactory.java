/*
 * Turns an activity's launch intent into a ready RemoteWebView. The page address is required. The
 * biz code is optional; when it is given, it looks up the pack whose files back relative
 * addresses.
 */
package com.chinaums.opensdk.load.view;

import android.app.Activity;
import android.os.Handler;

import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.exception.NotUmsNativeUrlException;
import com.chinaums.opensdk.load.model.url.RemoteWebUmsUrl;
import com.chinaums.opensdk.util.StringUtil;

/**
 * Builds the biz web view for an activity from its intent: "to" is the page address (see
 * BizCommonFun), "code" the biz code.
 */
public final class BizWebViewFactory {

    public static final String EXTRA_TO = "to";
    public static final String EXTRA_CODE = "code";

    private BizWebViewFactory() {
    }

    public static AbsBizWebView create(Activity activity, Handler handler) throws NotUmsNativeUrlException {
        String to = activity.getIntent().getStringExtra(EXTRA_TO);
        // A missing or blank address fails here with NotUmsNativeUrlException, before any view is
        // built.
        if (StringUtil.isWhitespaceOnly(to)) {
            throw new NotUmsNativeUrlException("没有页面地址");
        }
        String code = activity.getIntent().getStringExtra(EXTRA_CODE);
        // A blank code leaves the pack null, which makes RemoteWebView load the address exactly as
        // given.
        BizPack pack = StringUtil.isWhitespaceOnly(code) ? null : DynamicResourceManager.getInstance().getBiz(code);
        return new RemoteWebView(activity, handler, new RemoteWebUmsUrl(to), pack);
    }
}
