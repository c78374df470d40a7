/*
 * When the card number field loses focus, passes its current value to
 * BankCardDialog.queryOrderStatus; gaining focus does nothing.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

class CardNoFocusListener implements View.OnFocusChangeListener {
    final BankCardDialog payView;

    CardNoFocusListener(BankCardDialog payView) {
        this.payView = payView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(!hasFocus) {
            this.payView.queryOrderStatus(this.payView.cardNoInput.getValue());
        }

    }
}
