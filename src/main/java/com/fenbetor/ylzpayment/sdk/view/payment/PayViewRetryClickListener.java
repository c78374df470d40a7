/*
 * Click listener that passes every click on its view to retryRequest of the PayView it was built
 * with.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

class PayViewRetryClickListener implements View.OnClickListener {
    final PayView payView;

    PayViewRetryClickListener(PayView payView) {
        this.payView = payView;
    }

    @Override
    public void onClick(View view) {
        this.payView.retryRequest();
    }
}
