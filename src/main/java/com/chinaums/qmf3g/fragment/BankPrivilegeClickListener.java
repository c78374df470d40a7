/*
 * Opens the bank privilege detail screen for a shop, carrying the shop's bank event data across.
 */
package com.chinaums.qmf3g.fragment;

import android.content.Intent;
import android.view.View;

import com.chinaums.qmf3g.activity.stores.ActivityPrivilegeDetail;
import com.chinaums.qmf3g.model.bank.BankCardShoppingPrivilege;
import com.chinaums.qmf3g.model.shop.RecommendShop;

class BankPrivilegeClickListener implements View.OnClickListener
{
	final RecommendShopFragment fragment;
	RecommendShop shop;
	
	public BankPrivilegeClickListener(RecommendShopFragment fragment,RecommendShop shop)
	{
		super();
		this.fragment = fragment;
		this.shop = shop;
	}

	@Override
	public void onClick(View v)
	{
		// Copies the shop's event number, title and both logos into a BankCardShoppingPrivilege.
		// That object goes to ActivityPrivilegeDetail, with the shop number as a second extra.
		BankCardShoppingPrivilege bank=new BankCardShoppingPrivilege();
		bank.bank_event_no=shop.event_no;
		bank.bank_event_title=shop.event_title;
		bank.large_bank_logo=shop.bank_large_logo;
		bank.small_bank_logo=shop.bank_small_logo;
		Intent intent = new Intent(fragment.getActivity(), ActivityPrivilegeDetail.class);
		intent.putExtra("bundle_bankcard_event_info", bank);
		intent.putExtra("bundle_shop_no", shop.shop_no);
		fragment.startActivity(intent);
	}
}
