/*
 * Forwards a confirm on the weak-password dialog to ActivityMain, which opens the mobile verifying
 * screen.
 */
package com.chinaums.qmf3g.activity.homepage;

import com.chinaums.qmf3g.dialog.ConfirmListener;

class PasswordSafetyDialogListener implements ConfirmListener {
	private ActivityMain activity;

	PasswordSafetyDialogListener(ActivityMain activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.openMobileVerifying();
	}
}
