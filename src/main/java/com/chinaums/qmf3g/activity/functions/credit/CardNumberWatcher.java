/*
 * Watches the card number field on ActivityCreditCardAdd, enabling the add button once at least 16
 * digits are entered and starting a card check at that point.
 */
package com.chinaums.qmf3g.activity.functions.credit;

import android.text.Editable;
import android.text.TextWatcher;

class CardNumberWatcher implements TextWatcher {
    final ActivityCreditCardAdd addPage;

    CardNumberWatcher(ActivityCreditCardAdd addPage) {
        this.addPage = addPage;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Spaces are removed before counting, so a number typed in groups of four counts only its
        // digits.
        String s1 = s.toString().replace(" ", "").trim();
        if (s1.length() >= 16) {
            // remindEnabledDefault acts as a one-request guard: it is cleared before
            // submitVerifyCard, and VerifyCardCallback sets it back after the reply, so typing
            // more digits while a check is pending sends no second request.
            if (addPage.remindEnabledDefault) {
                addPage.remindEnabledDefault = false;
                addPage.submitVerifyCard();
            }
            addPage.addCardButton.setEnabled(true);
        } else {
            addPage.addCardButton.setEnabled(false);
        }
    }
}
