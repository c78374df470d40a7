/*
 * Click listener that passes every click on its view to onConfirm of the PayView it was built
 * with.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

class PayViewConfirmClickListener implements View.OnClickListener {
    final PayView dialog;

    PayViewConfirmClickListener(PayView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.onConfirm();
    }
}
