/*
 * Enables the confirm button only while inputEdit holds non-blank text, checking again on every
 * text change. The before and after hooks are empty.
 */
package com.chinaums.pppay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class InputButtonStateWatcher implements TextWatcher {
    final IdentityVerifyActivity activity;

    InputButtonStateWatcher(IdentityVerifyActivity identityVerifyActivity) {
        this.activity = identityVerifyActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The field is read from the activity rather than from charSequence, then trimmed. Input
        // made only of spaces therefore disables the button and restores the initial background.
        if (TextUtils.isEmpty(this.activity.inputEdit.getText().toString().trim())) {
            this.activity.confirmButton.setClickable(false);
            this.activity.confirmButton.setBackgroundResource(R.drawable.button_initail);
            return;
        }
        // The enabled state always pairs clickable with the red rounded selector background.
        this.activity.confirmButton.setClickable(true);
        this.activity.confirmButton.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
    }
}
