/*
 * Dialog action that does nothing; showRealNameRequiredDialog uses it for the cancel button.
 */
package com.chinaums.qmf3g.session;

import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;

class RealNameCancelHandler implements ActionCallback {
	final PluginPayHelper helper;
	RealNameCancelHandler(PluginPayHelper helper){
		this.helper = helper;
	}
	@Override
	public void handle() {
		//nothing to do..
	}
}
