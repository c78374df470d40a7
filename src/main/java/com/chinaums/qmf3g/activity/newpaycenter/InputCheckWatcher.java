/*
 * Ties a field of the card-number payment confirmation screen to its next control. After each
 * change, tv_next is enabled or disabled from the screen's isInputValid result, so the control
 * follows the check in both directions.
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-runs the page's input check after every edit and enables Next accordingly.
 */
class InputCheckWatcher implements TextWatcher {

    final ActivityCardNumberPaymentConfirm activity;

    InputCheckWatcher(ActivityCardNumberPaymentConfirm activity) {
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
        activity.tv_next.setEnabled(activity.isInputValid());
    }
}
