package com.chinaums.qmf3g.fragment;

import android.view.View;
import android.widget.TextView;

import com.chinaums.qmf3g.model.shop.RecommendShop;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetVipCardAction.GetVipCardRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;

class VipCardClickListener implements View.OnClickListener
{
	final RecommendShopFragment fragment;
	private RecommendShop shop;

	public VipCardClickListener(RecommendShopFragment fragment, RecommendShop shop)
	{
		super();
		this.fragment = fragment;
		this.shop = shop;
	}

	@Override
	public void onClick(View v)
	{
		final TextView textView = (TextView) v.findViewWithTag("Button");
		// Disables the bottom layout, and the label shows progress until the callback answers. The
		// callback enables the layout again on an error, a timeout or a failure code.
		v.setEnabled(false);
		textView.setText("申请成为会员中...");

		// The previous request of this page is cancelled before requestTag is replaced, so the tag
		// always names the latest request.
		fragment.cancelRequest();

		fragment.requestTag = new RequestTag();
		GetVipCardRequest request = new GetVipCardRequest();
		request.shop_no = shop.shop_no;
		// The request carries the shop number and the card issue code from the recommendation.
		request.member_card_issue_code = shop.member_card_issue_code;
		RequestLauncher.doRequest(request, fragment.requestTag, new VipCardCallback(this, v, textView));
	}
}
