/*
 * Makes ActivityBindPhone re-evaluate its bind button after each edit of the field it watches.
 * MobileNumWatcher drives the same method, so the button state always reflects both fields.
 */
package com.chinaums.qmf3g.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

class SmsCodeWatcher implements TextWatcher {

    final ActivityBindPhone activity;

    SmsCodeWatcher(ActivityBindPhone p0) {
        activity = p0;
    }

    @Override
    public void afterTextChanged(Editable p0) {
        activity.updateBindButtonState();
    }

    @Override
    public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

    }

    @Override
    public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {

    }
}
