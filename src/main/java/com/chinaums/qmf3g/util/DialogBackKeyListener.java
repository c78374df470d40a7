/*
 * Back-key handler for showPromptDialog. On the first back press it dismisses the dialog, and it
 * also finishes the activity when the context's class name contains ComBizAppPermission.
 */
package com.chinaums.qmf3g.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogBackKeyListener implements android.content.DialogInterface.OnKeyListener {
	final Dialog dialog;
	final Context context;
	DialogBackKeyListener(Dialog dialog, Context context){
		this.dialog= dialog;
		this.context= context;
	}
	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores auto-repeat events from a held key. Returning false leaves
		// the event unconsumed, so the dialog's own back handling still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dialog.dismiss();
			// The permission activity is closed together with its dialog
			if (context.getClass().getCanonicalName().contains("ComBizAppPermission")) {
				((Activity)context).finish();
			}
		}
		return false;
	}
}
