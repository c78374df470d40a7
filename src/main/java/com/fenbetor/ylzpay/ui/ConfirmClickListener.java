/*
 * Runs the dialog's confirm callback, if there is one, before queuing the dialog's dismissal on
 * the main thread.
 */
package com.fenbetor.ylzpay.ui;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    private final ConfirmDialog dialog;
    ConfirmClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onConfirm();
        }
        dialog.dismissSafely();
    }
}
