/*
 * Forwards a confirm on the password-risk dialog to ActivityMain, which opens the mobile verifying
 * screen.
 */
package com.chinaums.qmf3g.activity.homepage;

import com.chinaums.qmf3g.dialog.ConfirmListener;

class PasswordRiskDialogListener implements ConfirmListener{

	private ActivityMain activity;

	PasswordRiskDialogListener(ActivityMain activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.openMobileVerifying();
	}
}
