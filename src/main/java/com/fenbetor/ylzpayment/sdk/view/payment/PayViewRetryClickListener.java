package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
    final PayView payView;

    RetryClickListener2(PayView payView) {
        this.payView = payView;
    }

    @Override
    public void onClick(View view) {
        this.payView.retryRequest();
    }
}
