/*
 * Starts the payment chain from the secure keyboard's broadcast, which PayPasswordFragment
 * registers.
 */
package com.chinaums.qmf3g.fragment.orderdetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//密码键盘关闭时收到广播，密码满6位则请求时间戳
class SmsSentReceiver extends BroadcastReceiver {
	final PayPasswordFragment fragment;

	SmsSentReceiver(PayPasswordFragment fragment0) {
		fragment = fragment0;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String tag = intent.getStringExtra("PEKbdInfo");
		if ((tag != null) && ("CloseInfo".equals(tag))) {
			// Only a full six-character entry triggers the timestamp request; a shorter one is
			// ignored.
			if (this.fragment.passwordInput.getPlaintextLength() == 6) {
				this.fragment.requestTimeStamp();
			}
		}
	}
}
