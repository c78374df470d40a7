/*
 * Timer task that posts message 1 to the fragment's handler on each tick, so the title switch runs
 * on the handler's thread.
 */
package com.chinaums.qmf3g.fragment.ad;

import java.util.TimerTask;

/**
 * 滚动task.
 */
class AdsScrollTask extends TimerTask {
    final HeadAdsFragment headAdsFragment;

    AdsScrollTask(HeadAdsFragment headAdsFragment) {
        this.headAdsFragment = headAdsFragment;
    }

    @Override
    public void run() {
        headAdsFragment.mHandler.sendEmptyMessage(1);
    }
}
