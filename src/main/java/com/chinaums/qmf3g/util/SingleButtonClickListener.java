/*
 * OK handler for showOneButtonDialog: calls onConfirm when a listener was given, then dismisses,
 * so a null listener makes the button only close the dialog.
 */
package com.chinaums.qmf3g.util;

import android.app.Dialog;
import android.view.View;

import com.chinaums.qmf3g.dialog.ConfirmListener;

final class SingleButtonClickListener implements android.view.View.OnClickListener {
	final ConfirmListener listener;
	final Dialog dialog;
	SingleButtonClickListener(ConfirmListener listener, Dialog dialog){
		this.listener= listener;
		this.dialog= dialog;
	}
	@Override
	public void onClick(View v) {
		if(listener!= null){
			listener.onConfirm();
		}
		dialog.dismiss();
	}
}
