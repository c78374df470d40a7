/*
 * Enables or disables the card-info screen's next button after any text change. It checks each
 * field whose required flag equals "1".
 */
package com.chinaums.qmf3g.activity.functions;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class InputCardTextWatcher implements TextWatcher {
    final ActivityInputCardInfo activity;

    InputCardTextWatcher(ActivityInputCardInfo paramActivityInputCardInfo) {
        this.activity = paramActivityInputCardInfo;
    }

    public void afterTextChanged(Editable paramEditable) {
        // Checks run in order: phone number, then certificate ID, then the fields for the card
        // type. The first empty required field disables the button and ends the check.
        if (("1".equals(this.activity.cardPhoneRequired)) && (TextUtils.isEmpty(this.activity.phoneNumEdit.getText().toString().trim())))
            this.activity.nextButton.setEnabled(false);
        else if (("1".equals(this.activity.certRequired)) && (TextUtils.isEmpty(this.activity.certIdEdit.getText().toString().trim())))
            this.activity.nextButton.setEnabled(false);
        else {
            // Credit types ("1" or "c") need CVN2 and expiry when those are required. Every other
            // type is treated as debit and needs the card password when pinRequired is "1".
            if ((this.activity.cardType.equals("1")) || (this.activity.cardType.equalsIgnoreCase("c"))) {
                if ((("1".equals(this.activity.cvn2Required)) && (TextUtils.isEmpty(this.activity.cvn2Edit.getText().toString().trim()))) || (("1".equals(this.activity.expireRequired)) && (TextUtils.isEmpty(this.activity.validateTimeText.getText().toString().trim())))) {
                    this.activity.nextButton.setEnabled(false);
                    return;
                }
            } else {
                if (("1".equals(this.activity.pinRequired)) && (TextUtils.isEmpty(this.activity.cardPwdEdit.getText().toString().trim()))) {
                    this.activity.nextButton.setEnabled(false);
                    return;
                }

            }
            // Passing every check does not enable the button here; the final decision is left to
            // updateNextButton.
            this.activity.updateNextButton();
        }
    }

    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }
}
