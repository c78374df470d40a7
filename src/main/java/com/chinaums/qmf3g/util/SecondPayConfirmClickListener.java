/*
 * OK handler for showPromptDialog. The dialog is dismissed before the optional handler runs, and a
 * null handler makes the click only close it.
 */
package com.chinaums.qmf3g.util;

import android.app.Dialog;
import android.view.View;

import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;

final class SecondPayConfirmClickListener implements View.OnClickListener {
	final Dialog dialog;
	final ActionCallback handler;
	SecondPayConfirmClickListener(Dialog dialog, ActionCallback handler){
		this.dialog= dialog;
		this.handler= handler;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (handler != null) {
			handler.handle();
		}
	}
}
