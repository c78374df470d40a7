package com.chinaums.pppay;

import com.chinaums.pppay.util.ActionCallback;

/**
 * Retry action for a dialog. It runs the same access$8100 call as ReloadDialogListener.
 */
final class RetryDialogListener implements ActionCallback {
    final DisplayViewPayActivity activity;

    RetryDialogListener(DisplayViewPayActivity displayViewPayActivity) {
        this.activity = displayViewPayActivity;
    }

    @Override
    public final void onAction() {
        DisplayViewPayActivity.access$8100(this.activity);
    }
}
