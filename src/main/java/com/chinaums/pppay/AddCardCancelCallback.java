/*
 * Cancels the add-card flow and reports the cancellation in a way that depends on
 * BasicActivity.payMode. Mode "2" sends a cancel bundle to QuickPayService and then closes every
 * activity tracked by AppManager. Any other mode reports code "1000" instead.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.os.Bundle;

import com.chinaums.pppay.app.AppManager;
import com.chinaums.pppay.quickpay.service.QuickPayService;
import com.chinaums.pppay.util.ActionCallback;

final class AddCardCancelCallback implements ActionCallback {

    final AddCardActivity activity;

    AddCardCancelCallback(AddCardActivity addCardActivity) {
        this.activity = addCardActivity;
    }

    @Override
    public final void onAction() {
        // equals is called on payMode itself, so payMode must be set before this action runs.
        if (BasicActivity.payMode.equals("2")) {
            // The bundle carries the keys resultStatus and resultInfo and goes to the service
            // under the pay_result extra.
            Bundle bundle4Cancel = new Bundle();
            bundle4Cancel.putString("resultStatus", "cancel");
            bundle4Cancel.putString("resultInfo", this.activity.getResources().getString(R.string.param_cancel));

            Intent intent = new Intent(this.activity.getApplicationContext(), QuickPayService.class);
            intent.putExtra("pay_result", bundle4Cancel);
            this.activity.startService(intent);

            // finishAll runs only after startService has been called, so the cancel result is
            // handed to the service before the activities close.
            AppManager.getInstance().finishAll();
        }
        else {
            // In other modes, code "1000" is both broadcast and passed to
            // WelcomeActivity.sendResult with the same message.
            Intent intent = new Intent(WelcomeActivity.payResultAction);
            intent.putExtra("errCode", "1000");
            intent.putExtra("errInfo", this.activity.getResources().getString(R.string.pos_pay_status_1000));
            this.activity.sendBroadcast(intent);

            WelcomeActivity.sendResult("1000", this.activity.getResources().getString(R.string.pos_pay_status_1000));
        }
    }
}
