/*
 * Pauses auto-scroll while a finger is down and treats a short tap as opening the current ad.
 */
package com.chinaums.qmf3g.fragment.ad;

import android.view.MotionEvent;
import android.view.View;

import com.chinaums.opensdk.download.model.AdsPack;

/**
 * 触摸事件.
 */
class RaffleTouchListener implements View.OnTouchListener {
    private int touchDownX;

    private long touchDownTime;
    final RaffleFragment raffleFragment;

    RaffleTouchListener(RaffleFragment raffleFragment) {
        this.raffleFragment = raffleFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Drops every pending handler message so the pager does not move under the finger.
                raffleFragment.mHandler.removeCallbacksAndMessages(null);
                touchDownX = (int) event.getX();
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                long touchUpTime = System.currentTimeMillis();
                // A tap is under 500 ms with under 30 px of horizontal travel. For example, 120 ms
                // and 8 px opens the pack at mPos, while a swipe only resumes scrolling.
                if (((touchUpTime - touchDownTime) < 500) && (Math.abs(touchDownX - event.getX()) < 30)) {
                    if (raffleFragment.ads != null && !raffleFragment.ads.isEmpty()) {
                        AdsPack pack = raffleFragment.ads.get(raffleFragment.mPos);
                        raffleFragment.openAdsPack(pack);
                    }

                }
                // Restarts the loop on every lift, whether or not it was a tap.
                raffleFragment.mHandler.sendEmptyMessageDelayed(0, RaffleFragment.DELAY_MILLIS);
                break;
            default:
                break;
        }
        // Returning false passes the event on to the pager, so swipes still change pages.
        return false;
    }
}
