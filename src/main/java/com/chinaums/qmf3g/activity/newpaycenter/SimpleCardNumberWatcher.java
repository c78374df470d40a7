/*
 * Input watcher that, on each change, only enables or disables the next button according to
 * isInputValid. It does not call the superclass afterTextChanged.
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import android.text.Editable;
import android.widget.EditText;

import com.chinaums.qmf3g.util.watcher.InputTextWatcher;

class SimpleCardNumberWatcher extends InputTextWatcher {

    final ActivityCardNumberPayment payment;

    SimpleCardNumberWatcher(ActivityCardNumberPayment activity, EditText editText) {
        super(editText);
        payment = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        payment.nextButton.setEnabled(payment.isInputValid());
    }
}
