/*
 * Cancel button handler for HelpConfirmDialog: it posts the dismissal to the main thread, then
 * calls onCancel on the dialog's callback if one is set.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final HelpConfirmDialog dialog;

    CancelClickListener(HelpConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismissOnMainThread();
        if (this.dialog.listener != null) {
			this.dialog.listener.onCancel();
		}
    }
}
