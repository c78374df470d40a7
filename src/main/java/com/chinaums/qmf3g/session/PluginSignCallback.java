/*
 * Loading-view callback for the plugin sign request: on success it parses the response as a
 * PluginSignResponse and passes its sign to the helper's sendSignToPay, which opens the payment
 * app.
 */
package com.chinaums.qmf3g.session;

import android.app.Activity;

import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.net.action.PluginSignAction.PluginSignResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;

class PluginSignCallback extends ActivityLoadingView {

	final PluginPayHelper helper;

	PluginSignCallback(PluginPayHelper helper, Activity activity) {
		super(activity);
		this.helper = helper;
	}

	@Override
	public void onSuccess(BaseResponse response) {

		PluginSignResponse psr = response.fromJsonString(PluginSignResponse.class);
		helper.sendSignToPay(psr.sign);
	}
}
