/*
 * Opens AddCardActivity from the instalment selection screen, passing along the mobile, merchant
 * and merchant-user ids held statically by WelcomeActivity.
 */
package com.chinaums.pppay;

import android.content.Intent;

import com.chinaums.pppay.util.ActionCallback;
import com.chinaums.pppay.util.AppUtil;

final class InstallAddCardCallback implements ActionCallback {

    final ActivitySelectInstall activity;

    InstallAddCardCallback(ActivitySelectInstall install) {
        this.activity = install;
    }

    @Override
    public final void onAction() {
        Intent addCardIntent = new Intent(activity.getApplicationContext(), AddCardActivity.class);
        addCardIntent.putExtra("pageFrom", "registerOrRealName");
        addCardIntent.putExtra("mobile", WelcomeActivity.mobile);
        addCardIntent.putExtra("merchantId", WelcomeActivity.merchantId);
        addCardIntent.putExtra("merchantUserId", WelcomeActivity.merchantUserId);
        // statusCode is "0005" when the user is already real-name verified and "0004" otherwise;
        // AddCardActivity reads it as an extra.
        if (AppUtil.isRealNameVerified()) {
            addCardIntent.putExtra("statusCode", "0005");
        }
        else {
            addCardIntent.putExtra("statusCode", "0004");
        }

        activity.startActivity(addCardIntent);
    }

}
