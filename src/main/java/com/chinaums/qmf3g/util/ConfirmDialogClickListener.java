/*
 * OK handler for showDoubleButtonDialog: calls onConfirm when a listener is set, then dismisses,
 * so the listener runs while the dialog is still showing.
 */
package com.chinaums.qmf3g.util;

import android.app.Dialog;
import android.view.View;

import com.chinaums.qmf3g.dialog.ConfirmListener;

final class ConfirmDialogClickListener implements View.OnClickListener {
	final ConfirmListener listener;
	final Dialog dialog;

	ConfirmDialogClickListener(ConfirmListener listener, Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onConfirm();
		}
		dialog.dismiss();

	}
}
