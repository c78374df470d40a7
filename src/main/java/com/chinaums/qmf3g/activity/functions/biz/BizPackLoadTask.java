/*
 * Opens a downloaded business pack once per loading cycle. It looks up the pack by business code,
 * claims the activity's loading flag, builds the parameter JSON and hands everything to
 * BizCommonFun. BizCommonFun's completion callback, BizLoadDoneCallback, later releases the flag.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.text.TextUtils;

import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.util.BizCommonFun;
import com.chinaums.qmf3g.manager.RequestParamBuilder;

import java.util.HashMap;
import java.util.Map;

class BizPackLoadTask implements Runnable {
    final BizPackDownloadListener parent;

    BizPackLoadTask(BizPackDownloadListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        BizPack bizPack = null;

        try {
            bizPack = DynamicResourceManager.getInstance().getBiz(parent.biz.bizCode);
        } catch (Exception e) {
            com.chinaums.opensdk.util.UmsLog.e(e.getMessage());
        }

        // A failed lookup leaves bizPack null and ends the run. If the flag is already set,
        // another open is in progress, so this run returns without opening anything.
        synchronized (this) {
            if (bizPack == null || parent.activity.loading) {
                return;
            } else {
                parent.activity.loading = true;
            }
        }

        if (bizPack != null) {

            String paramsJson;
            String p = parent.biz.params;
            // Non-empty params go in under the loadData key and are merged by RequestParamBuilder
            // with what it derives from the pack. Otherwise only the pack's own parameter JSON is
            // built.
            if (!TextUtils.isEmpty(p)) {
                Map<String, String> dataParam = new HashMap<>();
                dataParam.put("loadData", p);
                paramsJson = RequestParamBuilder.mergeParams(bizPack, dataParam);
            } else {
                paramsJson = RequestParamBuilder.buildParamsJson(bizPack);
            }

            BizCommonFun bizCommonFun = new BizCommonFun(parent.activity, bizPack, paramsJson, new BizLoadDoneCallback(this));
            bizCommonFun.prepareNOpenPack();
        }
    }
}
