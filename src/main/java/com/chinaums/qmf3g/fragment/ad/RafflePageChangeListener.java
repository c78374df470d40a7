/*
 * Keeps the selected ad index and the indicator dots in step with the pager; the scroll callbacks
 * are ignored.
 */
package com.chinaums.qmf3g.fragment.ad;

import android.support.v4.view.ViewPager;

/**
 * 顶部广告条滑动事件.
 */
class RafflePageChangeListener implements ViewPager.OnPageChangeListener {
    final RaffleFragment raffleFragment;

    RafflePageChangeListener(RaffleFragment raffleFragment) {
        this.raffleFragment = raffleFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Reduces the unbounded page to an ad index; for example, page 1073741824 with 3 ads gives
        // 1. The previous dot is disabled before the new one is enabled.
        raffleFragment.mPos = position % raffleFragment.scrollsAdsUrl.size();
        raffleFragment.mLl_marks.getChildAt(raffleFragment.prevousPosition).setEnabled(false);
        raffleFragment.prevousPosition = raffleFragment.mPos;
        raffleFragment.mLl_marks.getChildAt(raffleFragment.mPos).setEnabled(true);
    }
}
