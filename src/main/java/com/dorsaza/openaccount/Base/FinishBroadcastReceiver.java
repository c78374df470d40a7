/*
 * Receiver that every base activity registers for the finish action. When that action arrives, it
 * shows a tip and tears down the whole flow through AppManager.
 */
package com.dorsaza.openaccount.Base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorsaza.openaccount.StringIds;

class FinishBroadcastReceiver extends BroadcastReceiver {
    final BaseAppCompatActivity activity;

    FinishBroadcastReceiver(BaseAppCompatActivity act) {
        this.activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each live activity has its own receiver, so one broadcast runs this in each of them.
        if (intent.getAction().equals(this.activity.getResources().getString(StringIds.finishBroadcastAction))) {
            this.activity.showToast(this.activity.getString(StringIds.finishBroadcastTip));
            AppManager.getInstance().stopServiceAndFinishAll();
        }
    }
}
