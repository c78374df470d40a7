/*
 * Relays ViewPager page selection to SelectCouponActivity by index; the scroll and scroll-state
 * callbacks are ignored, so only selection changes reach the activity.
 */
package com.chinaums.pppay;

import android.support.v4.view.ViewPager;

final class CouponPageChangeListener implements ViewPager.OnPageChangeListener {
	final SelectCouponActivity activity;
	
	CouponPageChangeListener(SelectCouponActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageScrollStateChanged(int arg0) {
	}
	
	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	/**
	 * This method will be invoked when a new page becomes selected.
	 */
	@Override
	public final void onPageSelected(int position) {
		activity.onCouponPageSelected(position);
	}
}
