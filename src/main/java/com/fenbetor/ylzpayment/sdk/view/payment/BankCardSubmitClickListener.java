/*
 * Handles the submit button of BankCardDialog. It first writes the four input values and fixed
 * type and button entries into the shared requestParams map, then picks the next action from the
 * dialog's step and its binding and certification checks.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

import com.fenbetor.ylzpayment.sdk.util.Constants;

class BankCardSubmitClickListener implements View.OnClickListener {
    final BankCardDialog dialog;

    BankCardSubmitClickListener(BankCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.requestParams.put("type", "3");
        this.dialog.requestParams.put(Constants.SPARE_KEY, this.dialog.spareInput.getValue());
        this.dialog.requestParams.put(Constants.HIDDEN_KEY, this.dialog.hiddenInput.getValue());
        this.dialog.requestParams.put(Constants.CARD_NO_KEY, this.dialog.cardNoInput.getValue());
        this.dialog.requestParams.put(Constants.PHONE_KEY, this.dialog.phoneInput.getValue());
        this.dialog.requestParams.put("button", "");
        // The checks are joined with && so they run left to right: a failed check skips the rest
        // and the submit, and validatePassword runs only when a certificate is needed.
        if(this.dialog.step == 1 && this.dialog.isBindingRequired()) {
            if(this.dialog.checkInputNotEmpty() && this.dialog.validatePhoneAndCard() && (!this.dialog.isCertNeeded() || this.dialog.validatePassword())) {
                this.dialog.submitCardInfo();
            }
        } else if(this.dialog.step == 1 && this.dialog.isCertNeeded()) {
            if(this.dialog.validatePassword()) {
                this.dialog.fetchBankInfo();
            }
        } else if(this.dialog.validateSmsCode()) {
            if(this.dialog.isCertNeeded()) {
                this.dialog.fetchBankInfo();
            } else {
                this.dialog.goToNextStep();
            }
        }

    }
}
