/*
 * Runnable that reloads the base fragment's data. Any exception is logged and its message shown as
 * a toast. Unlike the area check tasks, it does not check the activity first.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import com.chinaums.opensdk.util.UmsLog;
import com.chinaums.qmf3g.util.DialogUtils;

class RefreshDataTask implements Runnable {
	final OpenBaseFragment fragment;
	
	RefreshDataTask(OpenBaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		try {
			//刷新
			fragment.refreshData();
		} catch (final Exception e) {
			UmsLog.e("", e);
			DialogUtils.showToast(fragment.mActivity, e.getMessage());
		}
	}
}
