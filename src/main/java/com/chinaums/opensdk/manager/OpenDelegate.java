/*
 * Lists what the host app must hand the open SDK: extension processor classes and page activity
 * classes by key, config lookups, and the biz activity class. It also covers helper objects for
 * payment, downloads, history keys and card devices; the user, client, location and device beans;
 * a session bean; and callbacks for tokens, fresh location and an invalid user.
 */
package com.chinaums.opensdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.chinaums.opensdk.load.process.IDynamicProcessor;
import com.chinaums.opensdk.load.process.callback.ApiCallback;
import com.chinaums.opensdk.net.action.model.ExternalSession;
import com.chinaums.opensdk.webview.WebViewCallback;

import java.util.Map;

/**
 * What the host app supplies to the open SDK: its activities, delegates, settings and the
 * current user, client, location and device.
 */
public interface OpenDelegate {

    Map<String, Class<? extends IDynamicProcessor>> getExtDynamicProcessorMap();

    String getOpenConfigProperty(String key);

    Class<? extends WebViewCallback> getOpenDynamicBizActivityClazz();

    PaymentDelegate getOpenDynamicProcessorDelegate();

    ResourceDownloader getDynamicUmsNet();

    InfoProvider getDynamicResourceHistoryKeyGenerateRule();

    OpenDelegateDefined.User getUser();

    OpenDelegateDefined.Client getClient();

    OpenDelegateDefined.Location getLocation();

    OpenDelegateDefined.Device getDevice();

    /**
     * Returns nothing; any token can only come back through apiCallback.
     */
    void getXmsmkToken(Activity activity, String xiamenTokenType, ApiCallback apiCallback);

    OpenDelegateDefined.Location getActiveLocation(String tag, Handler handler, ApiCallback apiCallback);

    void processUserInvalid(Context context);

    SwipeCardLauncher getDynamicUmsDeviceAndPay();

    Map<String, Class<? extends Activity>> getDynamicOpenPageMap();

    ExternalSession getExternalSessionBean();
}
