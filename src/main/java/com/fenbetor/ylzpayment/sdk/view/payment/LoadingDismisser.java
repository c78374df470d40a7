/*
 * Runnable that dismissSafely posts to the main looper; it calls dismiss on the dialog and
 * discards any exception that call throws.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

class LoadingDismisser implements Runnable {
    final LoadingDialog dialog;

    LoadingDismisser(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            this.dialog.dismiss();
        } catch (Exception e) {
        }

    }
}
