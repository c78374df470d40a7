/*
 * Cancels identity verification and reports the cancellation to the caller. BasicActivity.payMode
 * decides the channel: in mode "2" the result goes to QuickPayService and all activities are
 * finished. In any other mode the result is broadcast on WelcomeActivity.payResultAction and also
 * passed to WelcomeActivity.sendResult.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.os.Bundle;

import com.chinaums.pppay.app.AppManager;
import com.chinaums.pppay.quickpay.service.QuickPayService;
import com.chinaums.pppay.util.ActionCallback;

final class IdentityCancelListener implements ActionCallback {
    final IdentityVerifyActivity activity;

    IdentityCancelListener(IdentityVerifyActivity identityVerifyActivity) {
        this.activity = identityVerifyActivity;
    }

    @Override
    public final void onAction() {
        // equals is called on payMode itself, so payMode must not be null when this runs.
        if (BasicActivity.payMode.equals("2")) {
            Bundle bundle = new Bundle();
            bundle.putString("resultStatus", "cancel");
            bundle.putString("resultInfo", this.activity.getResources().getString(R.string.param_cancel));
            // The cancel status and message are wrapped in a bundle under "pay_result" and
            // delivered by starting QuickPayService.
            Intent intent = new Intent(this.activity.getApplicationContext(), QuickPayService.class);
            intent.putExtra("pay_result", bundle);
            this.activity.startService(intent);
            // AppManager closes every activity it tracks. The return keeps the broadcast path
            // below from running as well.
            AppManager.getInstance().finishAll();
            return;
        }
        // Other modes broadcast result "1000" with the same text that is passed to
        // WelcomeActivity.sendResult.
        Intent broadcastIntent = new Intent(WelcomeActivity.payResultAction);
        broadcastIntent.putExtra("errCode", "1000");
        broadcastIntent.putExtra("errInfo", this.activity.getResources().getString(R.string.pos_pay_status_1000));
        this.activity.sendBroadcast(broadcastIntent);
        WelcomeActivity.sendResult("1000", this.activity.getResources().getString(R.string.pos_pay_status_1000));
    }
}
