/*
 * Dismiss action for the password input dialog; onAction is empty, so dismissing triggers no extra
 * work here.
 */
package com.chinaums.pppay;

import com.chinaums.pppay.util.ActionCallback;

final class InputPwdDismissCallback implements ActionCallback {

    final DialogInputPwdActivity activity;

    InputPwdDismissCallback(DialogInputPwdActivity aty) {
        this.activity = aty;
    }

    @Override
    public final void onAction() {
    }

}
