/*
 * Re-evaluates the add-card screen's nextView after every edit of the card-number field; the
 * before and during callbacks do nothing.
 */
package com.chinaums.qmf3g.activity.functions;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables Next once the card number, spaces removed, has at least 14 digits.
 */
class BankCardNumberWatcher implements TextWatcher {

    final ActivityAddBankCard activity;

    BankCardNumberWatcher(ActivityAddBankCard activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Spaces are removed before counting, so "6222 0212 3456 78" has 14 digits and enables
        // Next, while deleting one digit disables it again.
        activity.nextView.setEnabled(s.toString().replace(" ", "").trim().length() >= 14);
    }
}
