/*
 * Closes AccountSelectActivity on click without setting a result itself.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AccountSelectActivity activity;

    BackClickListener(AccountSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
