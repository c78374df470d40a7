/*
 * After every edit of the field it watches, asks ActivityInfoVerifying to refresh its next button.
 * The before-change and on-change callbacks do nothing.
 */
package com.chinaums.qmf3g.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

class CertNoTextWatcher implements TextWatcher {

    final ActivityInfoVerifying activity;

    CertNoTextWatcher(ActivityInfoVerifying p0) {
        activity = p0;
    }

    @Override
    public void afterTextChanged(Editable p0) {
        activity.updateNextButton();
    }

    @Override
    public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

    }

    @Override
    public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {

    }
}
