/*
 * Watches the password field and clears LoginActivity's cachedUserId whenever its text changes.
 * Only afterTextChanged has a body.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 已记住的密码被修改后，不再沿用记住的用户 ID。
 */
class PasswordTextWatcher implements TextWatcher {
    final LoginActivity activity;

    PasswordTextWatcher(LoginActivity activity) {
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
        // Any edit clears it, even one that ends with the same text, so LoginRunnable then uses
        // the activity's userId or sends none.
        activity.cachedUserId = "";
    }
}
