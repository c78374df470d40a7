/*
 * Loading-view callback for the plugin-sign request. On success it parses a PluginSignResponse and
 * passes its sign value to FragmentVIPCard.skipToPPPlugin; other outcomes keep
 * ActivityLoadingView's handling.
 */
package com.chinaums.qmf3g.fragment.homepage;

import android.app.Activity;

import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.net.action.PluginSignAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class PluginSignCallback extends ActivityLoadingView{
	final FragmentVIPCard card;
	PluginSignCallback( final FragmentVIPCard card, final Activity activity ) {
		super (activity);
		this.card = card;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		// 拿到返回的数据直接跳到插件
		PluginSignAction.PluginSignResponse respsign = response.fromJsonString(PluginSignAction.PluginSignResponse.class);
		card.skipToPPPlugin(respsign.sign);
	}
}
