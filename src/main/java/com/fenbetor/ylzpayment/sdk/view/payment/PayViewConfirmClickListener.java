package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

class ConfirmClickListener2 implements View.OnClickListener {
    final PayView dialog;

    ConfirmClickListener2(PayView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.onConfirm();
    }
}
