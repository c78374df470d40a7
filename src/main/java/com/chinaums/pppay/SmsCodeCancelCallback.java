/*
 * Action callback that cancels verification by calling VerifySmsCodeActivity.cancelVerify, as
 * CancelListener does on dialog cancel.
 */
package com.chinaums.pppay;

import com.chinaums.pppay.util.ActionCallback;

final class SmsCodeCancelCallback implements ActionCallback {
	final VerifySmsCodeActivity activity;

	SmsCodeCancelCallback(VerifySmsCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		VerifySmsCodeActivity.cancelVerify(activity);
	}

}
