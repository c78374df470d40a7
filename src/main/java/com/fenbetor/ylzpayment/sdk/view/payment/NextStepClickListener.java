package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

class NextStepClickListener implements View.OnClickListener {
    final BankCardDialog2 owner;

    NextStepClickListener(BankCardDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.validateBankForm() && owner.validateIdentityAndPhone()) {
            owner.startVerification();
        }
    }
}
