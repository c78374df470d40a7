/*
 * Handles a tap on the follow button. It disables the tapped view, shows a progress label, cancels
 * the fragment's pending request and sends a toggle request, and AttentionCallback handles the
 * reply.
 */
package com.chinaums.qmf3g.fragment;

import android.view.View;
import android.widget.TextView;

import com.chinaums.qmf3g.log.Logger;
import com.chinaums.qmf3g.model.shop.RecommendShop;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.AttentionShopAction.AttentionShopRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;

class AttentionClickListener implements View.OnClickListener
{

	final RecommendShopFragment fragment;
	RecommendShop shop;
	
	public AttentionClickListener(RecommendShopFragment fragment,RecommendShop shop)
	{
		super();
		this.fragment = fragment;
		this.shop = shop;
	}

	@Override
	public void onClick(View v)
	{
		// The tapped view is the bottom layout, so the label is found by the "Button" tag that
		// createButton puts on it.
		final TextView textView = (TextView) v.findViewWithTag("Button");
		v.setEnabled(false);
		textView.setText("关注中...");

		// Cancelling first and then storing a fresh tag means a later cancelRequest stops only
		// this request.
		fragment.cancelRequest();
		fragment.requestTag = new RequestTag();

		AttentionShopRequest request = new AttentionShopRequest();
		request.shop_no = shop.shop_no;
		Logger.debug("shop.is_follow " + shop.is_follow);
		// Asks for the opposite of the current state: is_follow "0" or null sends 1, and any other
		// value sends 0.
		if (shop.is_follow == null || "0".equals(shop.is_follow))
			request.is_follow = 1;
		else
			request.is_follow = 0;
		RequestLauncher.doRequest(request, fragment.requestTag, new AttentionCallback(this,v, textView));
	}
}
