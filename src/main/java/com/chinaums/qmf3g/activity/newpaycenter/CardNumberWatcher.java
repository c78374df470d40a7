/*
 * Card-number watcher that keeps the superclass handling and then, after each change, enables the
 * payment screen's next button only when isInputValid returns true.
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import android.text.Editable;
import android.widget.EditText;

import com.chinaums.qmf3g.util.watcher.FormatTextWatcher;

class CardNumberWatcher extends FormatTextWatcher {

    final ActivityCardNumberPayment payment;

    CardNumberWatcher(ActivityCardNumberPayment activity, EditText editText, boolean flag, int i) {
        super(editText, flag, i);
        payment = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The superclass runs first, so the validity check sees the field after that handling.
        super.afterTextChanged(editable);
        payment.nextButton.setEnabled(payment.isInputValid());
    }
}
