/*
 * Back action of the mobile-verifying screen: it hides the soft keyboard for mobileInput first,
 * then finishes the activity.
 */
package com.chinaums.qmf3g.activity.login;

import android.view.View;

import com.chinaums.qmf3g.util.KeyboardUtils;

class BackClickListener implements View.OnClickListener {

    final ActivityMobileVerifying verifyActivity;

    BackClickListener(ActivityMobileVerifying p0) {
        verifyActivity = p0;
    }

    @Override
    public void onClick(View p0) {
        KeyboardUtils.hideKeyboard(verifyActivity, verifyActivity.mobileInput);
        verifyActivity.finish();
    }
}
