package com.chinaums.qmf3g.activity.functions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Once six characters have been entered, closes the password dialog after a short delay.
 */
class SmsCodeReceiver extends BroadcastReceiver {
    final ActivitySecondPay activity;

    SmsCodeReceiver(ActivitySecondPay activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int length = intent.getIntExtra("length", 0);
        if (length == 6) {
            this.activity.uiHandler.postDelayed(new SmsCodeDismissTask(this), 50L);
        }

    }
}
