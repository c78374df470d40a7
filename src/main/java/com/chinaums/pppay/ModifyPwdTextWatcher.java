/*
 * Enables the submit button only while the old, new and confirm password fields all contain text.
 * The button's background is switched to match, and the check runs after every edit to whichever
 * field this watcher is attached to.
 */
package com.chinaums.pppay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class ModifyPwdTextWatcher implements TextWatcher {
    final ModifyPayPwdActivity activity;

    ModifyPwdTextWatcher(ModifyPayPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Each field is trimmed before the check. A field holding only spaces counts as empty and
        // keeps the button disabled.
        if (TextUtils.isEmpty(activity.oldPwdEdit.getText().toString().trim())
                || TextUtils.isEmpty(activity.newPwdEdit.getText().toString().trim())
                || TextUtils.isEmpty(activity.confirmPwdEdit.getText().toString().trim())) {
            // The button is made unclickable and given the initial drawable, not just restyled, so
            // a tap does nothing until all three fields are filled.
            activity.submitButton.setClickable(false);
            activity.submitButton.setBackgroundResource(R.drawable.button_initail);
            return;
        }
        activity.submitButton.setClickable(true);
        activity.submitButton.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
    }
}
