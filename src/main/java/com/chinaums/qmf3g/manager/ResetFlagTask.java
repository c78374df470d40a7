/*
 * Runs on the handler after the delay. It clears the controller's processing flag through the
 * callback's owner and dismisses the current dialog.
 */
package com.chinaums.qmf3g.manager;

import com.chinaums.qmf3g.util.DialogUtils;

class ResetFlagTask implements Runnable {
	final DelayedResetCallback owner;

	ResetFlagTask(DelayedResetCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.owner.processing = false;
		DialogUtils.dismissCurrentDialog();
	}
}
