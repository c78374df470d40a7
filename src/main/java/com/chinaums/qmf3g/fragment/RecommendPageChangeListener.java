/*
 * Forwards the pager's scroll progress to the owning fragment's PagerIndicator; the other two
 * callbacks do nothing.
 */
package com.chinaums.qmf3g.fragment;

import android.support.v4.view.ViewPager;

class RecommendPageChangeListener implements ViewPager.OnPageChangeListener
{

	final RecommendPagerFragment owner;

	RecommendPageChangeListener(RecommendPagerFragment owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
		// Passes the position, offset fraction and pixel offset through unchanged, so the
		// indicator follows the swipe.
		owner.indicator.onPageScrolled(arg0, arg1, arg2);
	}

	@Override
	public void onPageSelected(int arg0)
	{
	}
}
