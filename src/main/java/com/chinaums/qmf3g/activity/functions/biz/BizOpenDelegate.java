/*
 * Supplies the open SDK with the host app's configuration and context. The maps and collaborator
 * objects given to the constructor are handed back unchanged. User, client, location and device
 * info are rebuilt on every call through the OpenSdkDelegate, from the current UserSession users
 * and the DataManager driver info. The Xiamen token request is the one asynchronous path. It sends
 * a QueryXianMenTokenAction request through RequestLauncher, and XianMenTokenCallback later
 * reports the outcome to the caller's ApiCallback.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.chinaums.opensdk.load.process.IDynamicProcessor;
import com.chinaums.opensdk.load.process.callback.ApiCallback;
import com.chinaums.opensdk.manager.InfoProvider;
import com.chinaums.opensdk.manager.OpenDelegate;
import com.chinaums.opensdk.manager.OpenDelegateDefined;
import com.chinaums.opensdk.manager.PaymentDelegate;
import com.chinaums.opensdk.manager.ResourceDownloader;
import com.chinaums.opensdk.manager.SwipeCardLauncher;
import com.chinaums.opensdk.net.action.model.ExternalSession;
import com.chinaums.opensdk.webview.WebViewCallback;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.QueryXianMenTokenAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.net.open.manager.DataManager;
import com.chinaums.qmf3g.net.open.ui.DynamicBizActivity;
import com.chinaums.qmf3g.manager.UserSession;

import java.util.Map;

/**
 * 动态业务开发插件定制
 * 初始化与数据收集的实现
 */
class BizOpenDelegate implements OpenDelegate {

    /**
     * Builds user, client, location and device info on demand, so each getter reflects the session
     * state at the moment it is called rather than at construction.
     */
    final OpenSdkDelegate provider;
    final Map configProperties;
    /**
     * Raw map returned as is under the generic processor-map signature, so every value put in it
     * must be an IDynamicProcessor subclass or callers fail when they use the entry.
     */
    final Map extProcessorClasses;
    final ResourceDownloader umsNet;
    final SwipeCardLauncher deviceAndPay;
    final InfoProvider resourceKeyRule;
    final Map dynamicPageMap;
    final PaymentDelegate processorDelegate;

    BizOpenDelegate(final OpenSdkDelegate provider, final Map configProperties, final Map extProcessorClasses,
                    final ResourceDownloader umsNet, final SwipeCardLauncher deviceAndPay,
                    final InfoProvider resourceKeyRule, final Map dynamicPageMap, final PaymentDelegate processorDelegate) {
        this.provider = provider;
        this.configProperties = configProperties;
        this.extProcessorClasses = extProcessorClasses;
        this.umsNet = umsNet;
        this.deviceAndPay = deviceAndPay;
        this.resourceKeyRule = resourceKeyRule;
        this.dynamicPageMap = dynamicPageMap;
        this.processorDelegate = processorDelegate;
    }

    @Override
    public Map<String, Class<? extends IDynamicProcessor>> getExtDynamicProcessorMap() {
        return extProcessorClasses;
    }

    @Override
    public String getOpenConfigProperty(String key) {
        // A missing key yields null, and a value that is not a String throws ClassCastException
        // here rather than in the caller.
        return (String) configProperties.get(key);
    }

    @Override
    public Class<? extends WebViewCallback> getOpenDynamicBizActivityClazz() {
        return DynamicBizActivity.class;
    }

    @Override
    public PaymentDelegate getOpenDynamicProcessorDelegate() {
        return processorDelegate;
    }

    @Override
    public ResourceDownloader getDynamicUmsNet() {
        return umsNet;
    }

    @Override
    public InfoProvider getDynamicResourceHistoryKeyGenerateRule() {
        return resourceKeyRule;
    }

    @Override
    public OpenDelegateDefined.User getUser() {
        // Reads both static UserSession users at call time, so the result follows login and logout
        // without any refresh step.
        return provider.buildUserInfo(UserSession.qmfUser, UserSession.xiamenUser);
    }

    @Override
    public OpenDelegateDefined.Client getClient() {
        return provider.buildClientInfo();
    }

    @Override
    public OpenDelegateDefined.Location getLocation() {
        return provider.buildLocationInfo();
    }

    @Override
    public OpenDelegateDefined.Device getDevice() {
        // Device info is derived from DataManager's driver info each time, not from a stored copy.
        return provider.buildDeviceInfo(DataManager.getDriverInfo());
    }

    @Override
    public void getXmsmkToken(final Activity activity, final String xiamenTokenType, final ApiCallback apiCallback) {
        // The caller's token type is copied into the request unchanged; this method does no
        // validation.
        QueryXianMenTokenAction.QueryRequest request = new QueryXianMenTokenAction.QueryRequest();
        request.tokenType = xiamenTokenType;
        RequestTag requestTag = new RequestTag();
        // The same RequestTag goes to both the request and the callback's dialog, tying the dialog
        // to this request; false is the isHidden argument passed on to DefaultRequestDialog.
        RequestLauncher.doLoading(request, requestTag,
                new XianMenTokenCallback(this, activity, requestTag, false, apiCallback));
    }

    @Override
    public OpenDelegateDefined.Location getActiveLocation(String activity, Handler handler, ApiCallback apiCallback) {
        return null;
    }

    @Override
    public void processUserInvalid(Context context) {
    }

    @Override
    public SwipeCardLauncher getDynamicUmsDeviceAndPay() {
        return deviceAndPay;
    }

    @Override
    public Map<String, Class<? extends Activity>> getDynamicOpenPageMap() {
        return dynamicPageMap;
    }

    @Override
    public ExternalSession getExternalSessionBean() {
        return null;
    }
}
