/*
 * Runnable that, while the fragment's activity is still valid, switches the dynamic resource
 * workspace, clears the session's ready state and posts a LogoutEvent.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.event.model.LogoutEvent;
import com.chinaums.opensdk.util.ActivityUtil;
import com.chinaums.opensdk.util.EventBusHelper;
import com.chinaums.opensdk.util.UmsLog;
import com.chinaums.qmf3g.manager.SessionManager;
import com.chinaums.qmf3g.util.DialogUtils;

class WorkspaceChangeTask implements Runnable {
	final OpenBaseFragment fragment;
	
	WorkspaceChangeTask(OpenBaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		try {
			if (ActivityUtil.isActivityValid(fragment.mActivity)) {
				//切换工作空间
				DynamicResourceManager.getInstance().changeWorkspace();

				//成功后, 全部从新获取
				SessionManager.clearReady();
				
				EventBusHelper.post(new LogoutEvent());
			}
		} catch (final Exception e) {
			UmsLog.e("", e);
			DialogUtils.showToast(fragment.mActivity, e.getMessage());
		}
	}
}
