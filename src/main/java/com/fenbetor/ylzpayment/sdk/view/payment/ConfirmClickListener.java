/*
 * Confirm button handler for HelpConfirmDialog: it queues the dismissal on the main thread, then
 * calls onConfirm on the dialog's callback when a listener is set.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final HelpConfirmDialog dialog;

    ConfirmClickListener(HelpConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismissOnMainThread();
        if (dialog.listener != null) {
            this.dialog.listener.onConfirm();
        }
    }
}
