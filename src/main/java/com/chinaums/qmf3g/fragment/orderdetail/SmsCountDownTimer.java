/*
 * Drives the resend countdown on SmsCodeFragment's get-code button. Each tick shows the remaining
 * whole seconds in grey and disables the button, and the finish restores it.
 */
package com.chinaums.qmf3g.fragment.orderdetail;

import android.os.CountDownTimer;

import com.xm.xmsmk.R;

class SmsCountDownTimer extends CountDownTimer {
	final SmsCodeFragment fragment;

	public SmsCountDownTimer(SmsCodeFragment fragment0, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		fragment = fragment0;
	}

	@Override
	public void onFinish() {
		fragment.resetGetCodeButton();
	}

	@Override
	public void onTick(long millisUntilFinished) {// 计时过程
		// Integer division truncates, so 42600 ms left shows 42.
		fragment.getCodeButton.setText(String.valueOf(millisUntilFinished / 1000L)
				+ fragment.getString(R.string.paycenter_reset_sms_tip));
		fragment.getCodeButton.setTextColor(fragment.activity5.getResources().getColor(R.color.gray_a));
		fragment.getCodeButton.setEnabled(false);
	}
}
