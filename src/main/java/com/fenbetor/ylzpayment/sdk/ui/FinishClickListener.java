/*
 * Click handler that closes the AccountOpenActivity it was built with by calling its finish().
 */
package com.fenbetor.ylzpayment.sdk.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final AccountOpenActivity activity;

    FinishClickListener(AccountOpenActivity outer) { activity = outer; }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
