/*
 * On the signed broadcast, returns RESULT_OK to the activate activity's caller with the signed
 * flag, the result URL from the broadcast extras and the contract id, then finishes that activity
 * with animation. Other actions are ignored.
 */
package com.dorsaza.openaccount.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.app.Activity;

import com.dorsaza.openaccount.Base.AppManager;
import com.dorsaza.openaccount.config.Constants;

class SignedResultReceiver extends BroadcastReceiver {
    final OSignActivateActivity activity;

    SignedResultReceiver(OSignActivateActivity activityref) {
        this.activity = activityref;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.dorsaza.osign.signed")) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(Constants.isSignedKey, true);
            // The broadcast must carry extras, because getExtras is dereferenced directly.
            resultIntent.putExtra(Constants.pdfUrlKey, intent.getExtras().getString(Constants.resultUrlKey));
            resultIntent.putExtra(Constants.contractNoKeyAlt, AppManager.getInstance().getUserInfo().getContractId());
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finishWithAnimation();
        }
    }
}
