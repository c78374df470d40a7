/*
 * OK-button handler for createCommonDialog: dismisses before running the optional callback, and a
 * null callback makes the click only close the dialog.
 */
package com.chinaums.qmf3g.util;

import android.app.Dialog;
import android.view.View;

final class CommonOkClickListener implements View.OnClickListener {
	final Dialog dialog;
	final Runnable callback;
	CommonOkClickListener(Dialog dialog, Runnable callback){
		this.dialog= dialog;
		this.callback= callback;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (callback != null) {
			callback.run();
		}
	}
}
