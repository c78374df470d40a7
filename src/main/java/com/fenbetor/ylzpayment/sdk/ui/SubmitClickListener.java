/*
 * Submit handler for AccountOpenActivity: runs validateInput and either shows the returned error
 * through showToast or, on the sentinel "yes", calls submit().
 */
package com.fenbetor.ylzpayment.sdk.ui;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    final AccountOpenActivity activity;

    SubmitClickListener(AccountOpenActivity outer) { activity = outer; }

    @Override
    public void onClick(View view) {
        String error = activity.validateInput();
        if (!error.equals("yes")) {
            activity.showToast(error);
        } else {
            activity.submit();
        }
    }
}
