/*
 * Run through the handler after a refresh. It empties the loaded notifications, recounts the pages
 * and loads that page again on a worker thread.
 */
package com.chinaums.qmf3g.fragment.ad;

import com.chinaums.qmf3g.database.DbManager;

/**
 * 异步刷新广告数据.
 */
class RefreshAdsRunnable implements Runnable {
    final HeadAdsFragment adsFragment;

    RefreshAdsRunnable(HeadAdsFragment adsFragment) {
        this.adsFragment = adsFragment;
    }

    @Override
    public void run() {
        adsFragment.mData.clear();
        adsFragment.totalPageNum = DbManager.countNotificationPages(adsFragment.getActivity());
        adsFragment.getData(adsFragment.totalPageNum);
    }
}
