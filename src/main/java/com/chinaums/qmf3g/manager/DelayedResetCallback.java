/*
 * When pack resources finish, schedules ResetFlagTask on a Handler two seconds later. That task
 * clears the controller's processing flag and dismisses the dialog.
 */
package com.chinaums.qmf3g.manager;

import android.os.Handler;

import com.chinaums.opensdk.util.ResourceCallback;

class DelayedResetCallback implements ResourceCallback {
	final BizRequestController owner;

	DelayedResetCallback(BizRequestController owner) {
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		new Handler().postDelayed(new ResetFlagTask(this), 2000);
	}
}
