/*
 * Dialog cancel listener that calls VerifySmsCodeActivity.cancelVerify for its activity, the same
 * call SmsCodeCancelCallback makes.
 */
package com.chinaums.pppay;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
	final VerifySmsCodeActivity activity;

	CancelListener(VerifySmsCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		VerifySmsCodeActivity.cancelVerify(activity);
	}
}
