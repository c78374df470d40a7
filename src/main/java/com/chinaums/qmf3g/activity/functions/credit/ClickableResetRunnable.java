/*
 * When run, sets the view it was built with back to clickable; the code that posts it decides when
 * clicking comes back.
 */
package com.chinaums.qmf3g.activity.functions.credit;

import android.view.View;

class ClickableResetRunnable implements Runnable {
    final ActivityCreditCardRepayments repaymentPage;
    final View view;

    ClickableResetRunnable(ActivityCreditCardRepayments repaymentPage, View view) {
        this.repaymentPage = repaymentPage;
        this.view = view;
    }

    @Override
    public void run() {
        view.setClickable(true);
    }
}
