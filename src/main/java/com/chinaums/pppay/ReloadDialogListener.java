/*
 * Dialog action that reloads the pay code through DisplayViewPayActivity's static reloadPayCode
 * helper.
 */
package com.chinaums.pppay;

import com.chinaums.pppay.util.ActionCallback;

final class ReloadDialogListener implements ActionCallback {
    final DisplayViewPayActivity activity;

    ReloadDialogListener(DisplayViewPayActivity displayViewPayActivity) {
        this.activity = displayViewPayActivity;
    }

    @Override
    public final void onAction() {
        DisplayViewPayActivity.reloadPayCode(this.activity);
    }
}
