/*
 * Cancel-button handler for the double-button dialog. It calls onCancle only when the listener
 * also implements ConfirmCancelListener, and it always dismisses the dialog afterwards.
 */
package com.chinaums.qmf3g.util;

import android.app.Dialog;
import android.view.View;

import com.chinaums.qmf3g.dialog.ConfirmCancelListener;
import com.chinaums.qmf3g.dialog.ConfirmListener;

final class CancelDialogClickListener implements android.view.View.OnClickListener {
	final ConfirmListener listener;
	final Dialog dialog;
	CancelDialogClickListener(ConfirmListener listener, Dialog dialog){
		this.listener= listener;
		this.dialog= dialog;
	}
	@Override
	public void onClick(View v) {
		if(listener!= null && listener instanceof ConfirmCancelListener){
			((ConfirmCancelListener)listener).onCancle();
		}
		dialog.dismiss();

	}
}
