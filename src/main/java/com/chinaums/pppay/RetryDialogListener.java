package com.chinaums.pppay;

import com.chinaums.pppay.util.ActionCallback;

/**
 * Retry action for a dialog. It runs the same reloadPayCode call as ReloadDialogListener.
 */
final class RetryDialogListener implements ActionCallback {
    final DisplayViewPayActivity activity;

    RetryDialogListener(DisplayViewPayActivity displayViewPayActivity) {
        this.activity = displayViewPayActivity;
    }

    @Override
    public final void onAction() {
        DisplayViewPayActivity.reloadPayCode(this.activity);
    }
}
