/*
 * Runnable that tells the area fragment its refresh succeeded, but only while the fragment's
 * activity is still valid; an exception thrown by the refresh is logged and its message shown as a
 * toast.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import com.chinaums.opensdk.util.ActivityUtil;
import com.chinaums.opensdk.util.UmsLog;
import com.chinaums.qmf3g.util.DialogUtils;

class AreaSuccessCheckTask implements Runnable {
	final OpenAreaBaseFragment fragment;
	
	AreaSuccessCheckTask(OpenAreaBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			if (ActivityUtil.isActivityValid(fragment.mActivity)) {
				fragment.refreshSuccess();
			}
		} catch (final Exception e) {
			UmsLog.e("", e);
			DialogUtils.showToast(fragment.mActivity, e.getMessage());
		}
	}
}
