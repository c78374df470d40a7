/*
 * Lazily created singleton component that prepares business resources when the app initializes it.
 * Init first asks DynamicResourceManager to update its resource list from history, reporting to a
 * listener that only logs pack URLs and codes, then restarts async preparation when the session is
 * ready and the manager's flag is Ready or Error. An exception in either step is logged and
 * swallowed, so the second step still runs after the first fails.
 */
package com.chinaums.qmf3g.net.open.manager;

import android.content.Context;

import com.chinaums.qmf3g.log.Logger;
import com.chinaums.opensdk.cons.DynamicAsynPrepareFlag;
import com.chinaums.opensdk.download.model.AbsPack;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.BizListPack;
import com.chinaums.opensdk.download.model.Resource;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.download.process.ResourceManagerMultiListener;
import com.chinaums.qmf3g.app.AppComponent;
import com.chinaums.qmf3g.manager.SessionManager;

import java.util.List;


/**
 * 类描述：业务资源加载器
 */
public final class BizResourcesLoader implements AppComponent {

    private static BizResourcesLoader instance;

    private BizResourcesLoader() {

    }

    /**
     * Synchronized so two first calls at once still create a single instance.
     */
    public static synchronized BizResourcesLoader getInstance() {
        if (instance == null) {
            instance = new BizResourcesLoader();
        }

        return instance;
    }

    @Override
    public void init(Context context) {
        prepareOpenBiz();
    }

    private void prepareOpenBiz() {
        // History is updated before fresh preparation is considered.
        doPrepareHistoryBizData();
        doPrepareBizData();
    }

    private void doPrepareHistoryBizData() {
        try {
            // 根据历史记录更新业务资源列表
            DynamicResourceManager resourceManager = DynamicResourceManager.getInstance();
            // The first argument is null; the listener is the instance field, set during
            // construction, so it exists before init runs.
            resourceManager.updateListByHistory(null, listener);
        } catch (Exception e) {
            Logger.d("更新历史资源列表时失败", e.toString());
        }
    }

    /**
     * Synchronized on this loader so two callers cannot both read a Ready or Error flag and start
     * preparation twice through it.
     */
    private synchronized void doPrepareBizData() {
        try {
            boolean isReady = SessionManager.isReady();
            DynamicAsynPrepareFlag currentFlag = DynamicResourceManager.getInstance().getFlag();
            // 仅在就绪且当前标识为 Ready 或 Error 时重新触发资源准备
            if (isReady
                    && (currentFlag == DynamicAsynPrepareFlag.Ready
                    || currentFlag == DynamicAsynPrepareFlag.Error
            )) {
                // A session that is not ready, or any other flag value, leaves preparation
                // untouched.
                DynamicResourceManager.getInstance().asynPrepare();

            }

        } catch (Exception e) {
            Logger.d("准备业务资源时失败", e.toString());
        }

    }

    ResourceManagerMultiListener listener = new ResourceManagerMultiListener() {
        @Override
        protected void onTotalProgress(int total) {}

        @Override
        protected void onFinish() {}

        @Override
        public void onProgress(Resource resource, String nodeCode, int errorCode) {
            // Only AbsPack resources are logged; a BizListPack additionally logs each base pack's
            // code and open URL.
            if (resource instanceof AbsPack) {
                Logger.log("pack_res_url=========>{}", new Object[]{((AbsPack) resource).getResUrl()});
                if (resource instanceof BizListPack) {
                    List<BasePack> basePacks = ((BizListPack) resource).getBasePacks();
                    for (BasePack basePack : basePacks) {
                        Logger.log("pack code={}, openUrl={}", new Object[]{basePack.getCode(), basePack.getOpenUrl()});
                    }
                }
            }
        }

        @Override
        protected void onUnableProcessError(String nodeCode, Exception e) {}

    };

    /**
     * Holds nothing to release, and the singleton instance is kept.
     */
    @Override
    public void destroy() {

    }

}
