package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

class CardNumberFocusListener implements View.OnFocusChangeListener {
    final BankCardDialog2 owner;

    CardNumberFocusListener(BankCardDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            owner.loadBankImage(owner.cardNumberInput.getValue());
        }
    }
}
