/*
 * Cancel handler for showPromptDialog. It dismisses the dialog, finishes the host activity when
 * its canonical class name contains ComBizAppPermission, then runs the optional handler. The cast
 * assumes such a context is an Activity.
 */
package com.chinaums.qmf3g.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;

final class SecondPayCancelClickListener implements View.OnClickListener {
	final Dialog dialog;
	final Context context;
	final ActionCallback handler;
	SecondPayCancelClickListener(Dialog dialog, Context context, ActionCallback handler){
		this.dialog= dialog;
		this.context= context;
		this.handler= handler;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (context.getClass().getCanonicalName().contains("ComBizAppPermission")) {
			((Activity)context).finish();
		}
		if (handler != null) {
			handler.handle();
		}
	}
	
}
