/*
 * Implements the SDK's resource downloader. Intents from dynamic pages are routed to login,
 * account-state checks or a direct start. The DynamicResourceManager singleton is driven through
 * full and history-based updates of the business, area, category, client-update and display lists.
 * The display list is requested from the server for the current city. Progress and failures go to
 * the listener passed in, and queryResourceList finishes asynchronously through
 * DisplayBizListCallback.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.content.Context;
import android.content.Intent;

import com.chinaums.opensdk.cons.DynamicResourceWorkspace;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.download.process.ResourceManagerCheckUserInvalidMultiListener;
import com.chinaums.opensdk.download.process.ResourceManagerMultiListener;
import com.chinaums.opensdk.download.process.TypedUpdateListener;
import com.chinaums.opensdk.manager.AdsBizInfo;
import com.chinaums.opensdk.manager.ExtraMarker;
import com.chinaums.opensdk.manager.IdProvider;
import com.chinaums.opensdk.manager.ResourceDownloader;
import com.chinaums.opensdk.manager.TokenProvider;
import com.chinaums.opensdk.net.Timeout;
import com.chinaums.opensdk.net.UmsConnection;
import com.chinaums.opensdk.util.StringUtil;
import com.chinaums.opensdk.util.UmsLog;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.net.open.action.DisplayBizListAction;
import com.chinaums.qmf3g.manager.UserSession;

class DynamicUmsNetImpl implements ResourceDownloader {
    final OpenSdkDelegate provider;

    DynamicUmsNetImpl(final OpenSdkDelegate provider) {
        this.provider = provider;
    }

    @Override
    public void onReceiveIntent(Context context, Intent intent) {

        // Both flags are read as string extras and interpreted by QmfCommonUtils.
        String needLogin = intent.getStringExtra("needLogin");
        String needAccountState = intent.getStringExtra("needAccountState");

        // Login takes precedence, so an intent that sets both flags only triggers login; the
        // target activity starts only when neither check applies.
        if (QmfCommonUtils.isNeedLogin(needLogin)) {
            QmfCommonUtils.startLogin(context);
        } else if (QmfCommonUtils.isNeedAccountState(needAccountState)) {
            QmfCommonUtils.startAccountStateCheck(context);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void checkUserInvalid(DynamicResourceWorkspace resourceWorkspace, ResourceManagerCheckUserInvalidMultiListener listener) {
        try {
            if (listener == null) {
                UmsLog.e("更新业务列表代理类的入参的监听器位空，将退出");
            } else {
                // doInit receives 5, the number of update calls issued below, all reporting to
                // this same listener.
                listener.doInit(5);

                // 针对业务/地区/分类查询
                DynamicResourceManager.getInstance().updateBizlist(resourceWorkspace, listener);
                DynamicResourceManager.getInstance().updateAreaList(resourceWorkspace, listener);
                DynamicResourceManager.getInstance().updateCategoryList(resourceWorkspace, listener);
                // 更新提示
                DynamicResourceManager.getInstance().updateClientUpdateList(resourceWorkspace, listener);
                // 展示
                DynamicResourceManager.getInstance().updateDisplayBizList(resourceWorkspace, listener);
            }
        } catch (Exception e) {
            // Any exception thrown while issuing the updates is reported as one error to the
            // listener instead of propagating; the listener is non-null here because the null
            // branch throws nothing.
            listener.sendUnableProcessError("对要展示的业务批量更新时失败.", e);
        }
    }

    @Override
    public void downloadResources(DynamicResourceWorkspace resourceWorkspace, ResourceManagerMultiListener listener) {
        // Unlike the update methods, this has no doInit call and no try block, so exceptions from
        // the refresh reach the caller.
        DynamicResourceManager.getInstance().refreshDisplayBizList(resourceWorkspace, listener);

    }

    @Override
    public void loadResource(String key, TypedUpdateListener<ExtraMarker> listener) throws Exception {
        throw new Exception("无实现");
    }

    @Override
    public void loadConfig(TypedUpdateListener<IdProvider> listener) throws Exception {
        throw new Exception("无实现");

    }

    @Override
    public void updateResources(DynamicResourceWorkspace resourceWorkspace, ResourceManagerMultiListener listener) {
        try {
            // doInit receives 1, matching the single history-based update that follows.
            listener.doInit(1);
            DynamicResourceManager.getInstance().updateDisplayBizListByHistory(resourceWorkspace, listener);
        } catch (Exception e) {
            listener.sendUnableProcessError("对要展示的业务批量更新时失败.", e);
        }
    }

    @Override
    public void fetchToken(TypedUpdateListener<TokenProvider> listener) throws Exception {
        throw new Exception("无实现");
    }

    @Override
    public void queryResourceList(TypedUpdateListener<AdsBizInfo> listener) {
        DisplayBizListAction.Request req = new DisplayBizListAction.Request();
        // Dereferences the current city directly, so a session without a current city fails here.
        req.areaCode = UserSession.getCurrentCity().city_code;
        if (StringUtil.hasNonWhitespace(req.areaCode)) {
            // A non-blank code unknown to DynamicResourceManager's area list is replaced by an
            // empty string. For example, a code missing from the cached areas is sent as ""; a
            // blank code is sent unchanged.
            if (DynamicResourceManager.getInstance().getAreaByCode(req.areaCode) == null) {
                req.areaCode = "";
            }
        }
        // The request goes out with a null context and the NORMAL timeout, and its response is
        // parsed as DisplayBizListAction.Response, which DisplayBizListCallback casts on success.
        UmsConnection.doServerRequest(null, req, Timeout.NORMAL, DisplayBizListAction.Response.class, false,
                new DisplayBizListCallback(this, listener));
    }
}
