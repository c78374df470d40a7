/*
 * Opens AddCardActivity from the card-selection screen. The source page, mobile number and
 * merchant identifiers are taken from WelcomeActivity's static fields.
 */
package com.chinaums.pppay;

import android.content.Intent;

import com.chinaums.pppay.util.ActionCallback;
import com.chinaums.pppay.util.AppUtil;

final class SelectBankCardAddCardCallback implements ActionCallback {
    final SelectBankCardActivity activity;

    SelectBankCardAddCardCallback(SelectBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        Intent intent = new Intent(activity, AddCardActivity.class);
        intent.putExtra("pageFrom", "registerOrRealName");
        intent.putExtra("mobile", WelcomeActivity.mobile);
        intent.putExtra("merchantId", WelcomeActivity.merchantId);
        intent.putExtra("merchantUserId", WelcomeActivity.merchantUserId);
        // The status code tells the add-card screen about the user: "0005" when real-name
        // verification is done, "0004" when it is not.
        if (AppUtil.isRealNameVerified()) {
            intent.putExtra("statusCode", "0005");
        } else {
            intent.putExtra("statusCode", "0004");
        }
        activity.startActivity(intent);
    }
}
