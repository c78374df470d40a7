/*
 * Touch listener that returns false for every event, so it never consumes a touch and the view's
 * own handling goes on as usual.
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import android.view.MotionEvent;
import android.view.View;

class DisabledTouchListener implements View.OnTouchListener {

    final ActivityCardNumberPaymentConfirm activity;

    DisabledTouchListener(ActivityCardNumberPaymentConfirm activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
