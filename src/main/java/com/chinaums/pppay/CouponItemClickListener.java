/*
 * Forwards a tap on a coupon row's select area to the adapter's activity, passing the position
 * captured when the row was bound.
 */
package com.chinaums.pppay;

import android.view.View;

final class CouponItemClickListener implements View.OnClickListener {
	final CouponListAdapter adapter;
	final int position;
	
	CouponItemClickListener(
			CouponListAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		adapter.activity.selectCoupon(position);
	}
}
