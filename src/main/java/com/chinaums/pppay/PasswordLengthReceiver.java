/*
 * Receives password-length broadcasts and forwards the new length to
 * IdentityVerifyActivity.onPasswordLengthChanged on the activity it was built with.
 */
package com.chinaums.pppay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PasswordLengthReceiver extends BroadcastReceiver {
    final IdentityVerifyActivity activity;

    PasswordLengthReceiver(IdentityVerifyActivity identityVerifyActivity) {
        this.activity = identityVerifyActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only intents with the password-length-change action are handled; any other action is
        // ignored.
        if (intent.getAction().equals("com.paic.zhifu.wallet.broadcast.PASSWORD_LENGTH_CHANGE")) {
            // If the length extra is missing, the length reads as 0.
            int intExtra = intent.getIntExtra("length", 0);
            intent.getLongExtra("time", 0);
            this.activity.onPasswordLengthChanged(intExtra);
        }
    }
}
