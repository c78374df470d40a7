/*
 * Base fragment that ties its lifecycle to the event bus and the dynamic resource manager. It
 * registers in onCreate and unregisters in onDestroy, and it turns login, logout and data-refresh
 * events into tasks posted to its handler. On each resume it checks the manager's preparation
 * flag: a finished preparation switches the workspace and triggers the subclass's refreshData,
 * while an error or a pending debug reset restarts asynchronous preparation.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.chinaums.opensdk.cons.DynamicAsynPrepareFlag;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.event.model.DataRefreshEvent;
import com.chinaums.opensdk.event.model.LoginEvent;
import com.chinaums.opensdk.event.model.LogoutEvent;
import com.chinaums.opensdk.util.EventBusHelper;
import com.chinaums.opensdk.util.UmsLog;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.manager.SessionManager;
import com.chinaums.qmf3g.util.DialogUtils;

/**
 * Fragment基类
 */
public abstract class OpenBaseFragment extends Fragment {

    public BasicActivity mActivity;
    /**
     * Bound to the looper of the thread that constructs the fragment; every event handler here
     * posts its work to it.
     */
    protected Handler myHandler = new Handler();

    /**
     * 用户登录标记检查
     *
     * @return 是否继续执行
     */
    public boolean checkLogin() {
        // 无任何操作 继续执行
        return true;
    }

    /**
     * 创建生命周期
     * 注册消息
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBusHelper.register(this);

        // The host must be a BasicActivity, otherwise this cast throws ClassCastException.
        mActivity = (BasicActivity) getActivity();

        super.onCreate(savedInstanceState);
    }

    /**
     * 刷新数据界面
     */
    protected abstract void refreshData();

    /**
     * 销毁生命周期
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusHelper.unregister(OpenBaseFragment.this);
    }

    /**
     * 登录成功后的执行
     */
    public void onEventMainThread(LoginEvent event) {
        // Login triggers a workspace change only while the session is not confirmed.
        if (!SessionManager.getInstance().isConfirmed()) {
            myHandler.post(new WorkspaceChangeTask(this));
        }
    }

    /**
     * 更新数据请求
     */
    public void onEventMainThread(DataRefreshEvent event) {
        myHandler.post(new RefreshDataTask(OpenBaseFragment.this));
    }

    /**
     * 注销消息
     */
    public void onEventMainThread(LogoutEvent ev) {
        // Same guard as for login: when the session is confirmed, logout posts nothing.
        if (!SessionManager.getInstance().isConfirmed()) {
            myHandler.post(new PrepareResourceTask(OpenBaseFragment.this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            DynamicAsynPrepareFlag flag = DynamicResourceManager.getInstance().getFlag();
            if (flag == DynamicAsynPrepareFlag.Success) {
                DynamicResourceManager.getInstance().changeWorkspace();
                SessionManager.clearReady();
                refreshData();
            } else if (flag == DynamicAsynPrepareFlag.Error) {
                SessionManager.clearReady();
                DynamicResourceManager.getInstance().asynPrepare();
            }else if(flag == DynamicAsynPrepareFlag.Ready&& MyApplication.getInstance().isDebug){
            	MyApplication.getInstance().isDebug = false;
                SessionManager.clearReady();
                DynamicResourceManager.getInstance().asynPrepare();
            }
        } catch (Exception e) {
            // Any failure is logged and shown as a toast with the exception's message.
            UmsLog.e("", e);
            DialogUtils.showToast(mActivity, e.getMessage());
        }
    }
}
