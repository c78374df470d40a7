/*
 * On click, starts verification only when both form checks pass; because of the short-circuit, the
 * second check is skipped if the first fails.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

class NextStepClickListener implements View.OnClickListener {
    final BankCardInputDialog owner;

    NextStepClickListener(BankCardInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.validateBankForm() && owner.validateIdentityAndPhone()) {
            owner.startVerification();
        }
    }
}
