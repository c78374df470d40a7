/*
 * Forwards password-length-change broadcasts to the pay-password input activity, passing along
 * only the reported length.
 */
package com.chinaums.pppay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ActivityInputPayPasswordLengthReceiver extends BroadcastReceiver {
    final ActivityInputPayPassword activity;

    ActivityInputPayPasswordLengthReceiver(ActivityInputPayPassword activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.paic.zhifu.wallet.broadcast.PASSWORD_LENGTH_CHANGE")) {
            // A broadcast without the "length" extra yields 0, so the activity is then told the
            // length is zero.
            int password = intent.getIntExtra("length", 0);
            intent.getLongExtra("time", 0);
            activity.onPasswordLengthChanged(password);
        }
    }
}
