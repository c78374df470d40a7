/*
 * Handler for the second choice button: stores 2, runs the optional callback, then closes the
 * dialog.
 */
package com.chinaums.qmf3g.util;

import android.app.Dialog;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

final class SecondButtonClickListener implements View.OnClickListener {

	final AtomicInteger result;
	final Runnable callback;
	final Dialog dialog;

	SecondButtonClickListener(AtomicInteger result, Runnable callback,Dialog dialog){
		this.result= result;
		this.callback= callback;
		this.dialog= dialog;
	}
	@Override
	public void onClick(View view) {
		result.set(2);
		if (callback != null) {
			callback.run();
		}
		dialog.dismiss();
	}

}
