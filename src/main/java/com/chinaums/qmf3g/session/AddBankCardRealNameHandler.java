/*
 * Dialog action that opens ActivityAddBankCard from the helper's activity with request code 1000.
 * PluginPayHelper.showRealNameRequiredDialog uses it as the confirm action.
 */
package com.chinaums.qmf3g.session;

import android.content.Intent;

import com.chinaums.qmf3g.activity.functions.ActivityAddBankCard;
import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;

class AddBankCardRealNameHandler implements ActionCallback {
	final PluginPayHelper helper;
	AddBankCardRealNameHandler(PluginPayHelper helper){
		this.helper = helper;
	}
	@Override
	public void handle() {
		Intent intent = new Intent(helper.activity, ActivityAddBankCard.class);
		helper.activity.startActivityForResult(intent, 1000);
	}
}
