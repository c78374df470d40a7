/*
 * Cancel-button handler for showVersionDialog. A listener that is only a ConfirmListener gets no
 * call, while one that implements ConfirmCancelListener gets onCancle. In both cases the dialog is
 * dismissed after that check.
 */
package com.chinaums.qmf3g.util;

import android.app.Dialog;
import android.view.View;

import com.chinaums.qmf3g.dialog.ConfirmCancelListener;
import com.chinaums.qmf3g.dialog.ConfirmListener;

final class CancelVersionClickListener implements android.view.View.OnClickListener {
	final ConfirmListener listener;
	final Dialog dialog;
	CancelVersionClickListener(ConfirmListener listener, Dialog dialog){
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
