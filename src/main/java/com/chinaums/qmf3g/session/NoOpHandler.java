/*
 * Dialog action that does nothing; showPrompt uses it for the cancel button.
 */
package com.chinaums.qmf3g.session;

import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;

class NoOpHandler implements ActionCallback {
	final PluginPayHelper helper;
	NoOpHandler(PluginPayHelper helper){
		this.helper = helper;
	}
	@Override
	public void handle() {
		//nothing to do..
	}
}
