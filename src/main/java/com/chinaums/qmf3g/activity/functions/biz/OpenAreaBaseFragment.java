/*
 * Keeps a fragment's business list in step with the selected city. On each resume it compares
 * selectedArea with currentArea by city code; on a change it stores the new city in the session
 * and then either starts a blocking resource preparation or rebuilds the list. The rebuild uses a
 * history-based update when the city is already in the session history. Success, failure and
 * incoming area events become tasks posted to the shared handler, so the follow-up work runs on
 * its looper after the caller returns.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import com.chinaums.opensdk.cons.DynamicAsynPrepareFlag;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.download.process.ResourceCallback;
import com.chinaums.opensdk.download.process.ResourceManagerCheckUserInvalidMultiListener;
import com.chinaums.opensdk.event.model.AreaChangedEvent;
import com.chinaums.opensdk.event.model.AreaRefreshEvent;
import com.chinaums.opensdk.util.UmsLog;
import com.chinaums.qmf3g.model.CityCode;
import com.chinaums.qmf3g.manager.SessionManager;
import com.chinaums.qmf3g.util.DialogUtils;

public abstract class OpenAreaBaseFragment extends OpenBaseFragment {
    /**
     * The area to switch to; while it is null, updateAreaData does nothing.
     */
    protected CityCode selectedArea;
    protected CityCode currentArea;

    /**
     * 历史信息下载回调
     */
    private ResourceCallback historyListener = new OpenAreaDownloadListener(this);

    /**
     * 显示信息下载回调
     */
    protected ResourceManagerCheckUserInvalidMultiListener displayListener = new AreaCheckUserListener(this, mActivity, myHandler, null);

    /**
     * 获取类型
     */
    public abstract String getType();

    /**
     * 刷新出错
     */
    final void refreshError() {
        // Posted instead of run inline, so a failure reported from inside a catch block or a
        // callback is handled later on the handler's looper.
        myHandler.post(new AreaLoadFailTask(OpenAreaBaseFragment.this));
    }

    /**
     * 刷新成功
     */
    final void refreshSuccess() {
        myHandler.post(new AreaRefreshTask(OpenAreaBaseFragment.this));
    }

    /**
     * 地区刷新消息接收
     */
    public void onEventMainThread(AreaRefreshEvent event) {
        myHandler.post(new AreaErrorCheckTask(OpenAreaBaseFragment.this));
    }

    /**
     * 地区变更消息接收
     */
    public void onEventMainThread(AreaChangedEvent event) {
        myHandler.post(new AreaSuccessCheckTask(OpenAreaBaseFragment.this));
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAreaData();
    }

    /**
     * 更新&刷新业务列表
     */
    public void updateAndRefreshDisplayBizList() {
        try {
            DialogUtils.showLoadingDialog(mActivity, "正在加载资源，请稍后！", false);
            // History hit: if the session's current city is one of its history entries, the list
            // is updated from history with historyListener and the full refresh below is skipped.
            for (String city : SessionManager.getInstance().getHistory()) {
                if (city.equals(SessionManager.getInstance().getCity())) {
                    DynamicResourceManager.getInstance().updateDisplayBizListByHistory(null, historyListener);
                    return;
                }
            }
            DynamicResourceManager.getInstance().updateAndRefreshDisplayBizList(displayListener);
        } catch (Exception e) {
            UmsLog.e("", e);
            refreshError();
        }
    }

    /**
     * 更新地区数据 并根据资源下载策略获取显示业务列表
     */
    protected void updateAreaData() {
        if (selectedArea == null) {
            return ;
        } else if (currentArea == null || !selectedArea.city_code.equals(currentArea.city_code)) {
            // Reached when currentArea is null or its city code differs, for example selected X
            // against current Y. An equal code has already returned early.
            SessionManager.getInstance().setCity(selectedArea.city_code);
            SessionManager.clearReady();
        }else{
            return;
        }

        // A blocking prepare starts only while the asynchronous prepare is still Runing and the
        // session is unconfirmed. confirmed is set first, so a later city change takes the list
        // branch instead; it is reset to false if the prepare throws.
        if (DynamicResourceManager.getInstance().getFlag() == DynamicAsynPrepareFlag.Runing && !SessionManager.getInstance().isConfirmed()) {
            try {
                DialogUtils.showLoadingDialog(mActivity, "正在下载资源，请稍后！", false);
                SessionManager.getInstance().setConfirmed(true);
                DynamicResourceManager.getInstance().synPrepare();
            } catch (Exception e) {
                UmsLog.e("", e);
                SessionManager.getInstance().setConfirmed(false);
                refreshError();
            }
        } else {
            updateAndRefreshDisplayBizList();
        }
    }
}
