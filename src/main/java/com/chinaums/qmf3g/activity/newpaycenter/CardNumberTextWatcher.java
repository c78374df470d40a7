/*
 * Text watcher for the card-number payment confirm screen that keeps the next button's enabled
 * state in step with whether the input is valid.
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import android.text.Editable;
import android.widget.EditText;

import com.chinaums.qmf3g.util.watcher.FormatTextWatcher;

/**
 * 输入框监听
 *
 */
class CardNumberTextWatcher extends FormatTextWatcher {

    final ActivityCardNumberPaymentConfirm activity;

    CardNumberTextWatcher(ActivityCardNumberPaymentConfirm activity, EditText mEditText, boolean insertSpace,
            int spaceSize) {
        super(mEditText, insertSpace, spaceSize);
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The base FormatTextWatcher runs first, so the validity check sees the text as it stands
        // after that handling.
        super.afterTextChanged(s);
        activity.tv_next.setEnabled(activity.isInputValid());
    }

}
