/*
 * Runs the UI work queued by the password dialog code. With what 0 it asks the adapter for a
 * timestamp and dismisses the dialog in obj; with what 1 it shows the view in obj; with what 2 it
 * hides it. Other codes are ignored.
 */
package com.chinaums.qmf3g.activity.functions.secondpay;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 用于控制提示信息展示 与 取消带密码键盘Dialog的Handler
 * 
 */
class SecondPayHandler extends Handler {
	final SecondReceiveAdapter owner;

	SecondPayHandler(SecondReceiveAdapter owner) {
		super();
		this.owner = owner;
	}

	@SuppressWarnings("ResourceType")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 0) {
			owner.requestTimeStamp();
			((Dialog) msg.obj).dismiss();
		} else if (msg.what == 1) {
			((View) msg.obj).setVisibility(View.VISIBLE);
		} else if (msg.what == 2) {
			((View) msg.obj).setVisibility(View.INVISIBLE);
		}
	}
}
