/*
 * Flips LoginActivity's passwordVisible flag and then brings the eye icon and the password field's
 * input type in line with the new value. The cursor is kept at the end of the text.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import android.text.InputType;
import android.view.View;

/**
 * 切换登录密码的明文/密文显示。
 */
class EyeToggleClickListener implements View.OnClickListener {
    final LoginActivity activity;

    EyeToggleClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.passwordVisible = !activity.passwordVisible;
        if (activity.passwordVisible) {
            activity.eyeToggle.setImageDrawable(activity.eyeSelectedIcon);
            // TYPE_CLASS_TEXT alone shows the characters; the else branch adds
            // TYPE_TEXT_VARIATION_PASSWORD to mask them again.
            activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            activity.eyeToggle.setImageDrawable(activity.eyeIcon);
            activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Puts the cursor back at the end after the input type changes. With 6 characters typed
        // the selection is set to 6.
        activity.passwordInput.setSelection(activity.passwordInput.getText().length());
    }
}
