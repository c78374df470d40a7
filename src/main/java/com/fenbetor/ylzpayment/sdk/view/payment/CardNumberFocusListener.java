/*
 * When the card number field loses focus, asks the owning input dialog to load the bank image for
 * the number typed so far.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

class CardNumberFocusListener implements View.OnFocusChangeListener {
    final BankCardInputDialog owner;

    CardNumberFocusListener(BankCardInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            owner.loadBankImage(owner.cardNumberInput.getValue());
        }
    }
}
