/*
 * Button handler for showSingleButtonDialog: dismisses, then calls handle() unconditionally, so
 * the handler must be non-null.
 */
package com.chinaums.qmf3g.util;

import android.app.Dialog;
import android.view.View;

import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;

final class SecondPayOkClickListener implements View.OnClickListener {
	final Dialog dialog;
	final ActionCallback handler;
	SecondPayOkClickListener (Dialog dialog, ActionCallback handler){
		this.dialog= dialog;
		this.handler= handler;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		handler.handle();
	}
}
