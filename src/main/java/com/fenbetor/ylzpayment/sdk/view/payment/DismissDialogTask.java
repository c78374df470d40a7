/*
 * Runnable that HelpConfirmDialog posts to the main looper to dismiss itself; any exception from
 * dismiss is printed rather than propagated.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

class DismissDialogTask implements Runnable {
    final HelpConfirmDialog dialog;

    DismissDialogTask(HelpConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            this.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
