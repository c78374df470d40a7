package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
    final BankCardDialog payView;

    CancelClickListener2(BankCardDialog payView) {
        this.payView = payView;
    }

    @Override
    public void onClick(View view) {
        this.payView.goBackOrCancel();
    }
}
