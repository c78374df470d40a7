package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

import com.fenbetor.ylzpayment.sdk.util.Constants;

class SubmitClickListener2 implements View.OnClickListener {
    final BankCardDialog payView;

    SubmitClickListener2(BankCardDialog payView) {
        this.payView = payView;
    }

    @Override
    public void onClick(View view) {
        this.payView.requestParams.put("type", "3");
        this.payView.requestParams.put(Constants.SPARE_KEY, this.payView.spareInput.getValue());
        this.payView.requestParams.put(Constants.HIDDEN_KEY, this.payView.hiddenInput.getValue());
        this.payView.requestParams.put(Constants.CARD_NO_KEY, this.payView.cardNoInput.getValue());
        this.payView.requestParams.put(Constants.PHONE_KEY, this.payView.phoneInput.getValue());
        this.payView.requestParams.put("button", "");
        if(this.payView.step == 1 && this.payView.isBindingRequired()) {
            if(this.payView.checkInputNotEmpty() && this.payView.validatePhoneAndCard() && (!this.payView.isCertNeeded() || this.payView.validatePassword())) {
                this.payView.submitCardInfo();
            }
        } else if(this.payView.step == 1 && this.payView.isCertNeeded()) {
            if(this.payView.validatePassword()) {
                this.payView.fetchBankInfo();
            }
        } else if(this.payView.validateSmsCode()) {
            if(this.payView.isCertNeeded()) {
                this.payView.fetchBankInfo();
            } else {
                this.payView.goToNextStep();
            }
        }

    }
}
