/*
 * Runnable that clears the session's ready state and then starts an asynchronous resource
 * preparation. A failure in either step is logged and its message shown as a toast on the
 * fragment's activity.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.util.UmsLog;
import com.chinaums.qmf3g.manager.SessionManager;
import com.chinaums.qmf3g.util.DialogUtils;

class PrepareResourceTask implements Runnable {
	final OpenBaseFragment fragment;
	
	PrepareResourceTask(OpenBaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		try {
			SessionManager.clearReady();
			
			//准备
			DynamicResourceManager.getInstance().asynPrepare();
		} catch (final Exception e) {
			UmsLog.e("", e);
			DialogUtils.showToast(fragment.mActivity, e.getMessage());
		}
	}
}
