/*
 * Keeps the pay dialog's okButton in step with the password field after every edit, switching both
 * whether it is enabled and its text color.
 */
package com.chinaums.qmf3g.activity.functions.paycenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.xm.xmsmk.R;

/**
 * Lights the OK button once six password digits are in, and greys it again below that.
 */
class PasswordTextWatcher implements TextWatcher {

    final ActivityPayDialog activity;

    PasswordTextWatcher(ActivityPayDialog activity) {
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
        // The test is for exactly six characters, so any other length, more or fewer, disables the
        // button and greys it.
        boolean complete = s.length() == 6;
        activity.okButton.setEnabled(complete);
        activity.okButton.setTextColor(activity.getResources().getColor(
                complete ? R.color.orange : R.color.paycenter_gray_color));
    }
}
