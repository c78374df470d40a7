/*
 * Auto-scroll loop for the raffle carousel. Message 0 moves the pager forward one page and
 * schedules itself again after DELAY_MILLIS, so it runs until a touch or onDestroy removes its
 * messages.
 */
package com.chinaums.qmf3g.fragment.ad;

import android.os.Handler;
import android.os.Message;

/**
 * 处理handler.
 */
class RaffleHandler extends Handler {
    final RaffleFragment raffleFragment;

    RaffleHandler(RaffleFragment raffleFragment) {
        this.raffleFragment = raffleFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                int currentItem = raffleFragment.mVp_ads.getCurrentItem();
                raffleFragment.mVp_ads.setCurrentItem(currentItem + 1);
                raffleFragment.mHandler.sendEmptyMessageDelayed(0, RaffleFragment.DELAY_MILLIS);
                break;
            default:
                break;
        }

    }
}
