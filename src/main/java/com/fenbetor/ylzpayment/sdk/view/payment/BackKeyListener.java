/*
 * Consumes back-key events for a ResultDialog and calls its handleBack once, on key release; any
 * other key returns false and keeps default dialog handling.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final ResultDialog dialog;

	BackKeyListener(ResultDialog dialog2) {
		dialog = dialog2;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean handled=false;
			if (keyCode == KeyEvent.KEYCODE_BACK) {// 处理物理返回
				handled=true;
				if (event.getAction() == KeyEvent.ACTION_UP)
					this.dialog.handleBack();
			}
		return handled;
	}
}
