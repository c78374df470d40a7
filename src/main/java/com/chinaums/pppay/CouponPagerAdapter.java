/*
 * Serves the activity's pageViews list as ViewPager pages. Each page view is added when
 * instantiated and returned as its own key, which is why isViewFromObject compares by identity.
 * destroyItem removes the view at the same index.
 */
package com.chinaums.pppay;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class CouponPagerAdapter extends PagerAdapter {
	final SelectCouponActivity activity;
	
	CouponPagerAdapter(SelectCouponActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(activity.pageViews.get(arg1));
	}

    @Override
    public final int getCount() {
		return activity.pageViews.size();
	}

	@Override
    public final Object instantiateItem(View arg0, int arg1) {  
		((ViewPager)arg0).addView(activity.pageViews.get(arg1));
        return activity.pageViews.get(arg1);
    }

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
