/*
 * Runnable that HelpConfirmDialog posts to the main looper to show itself; exceptions from show
 * are printed and swallowed.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

class ShowDialogTask implements Runnable {
    final HelpConfirmDialog dialog;

    ShowDialogTask(HelpConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            this.dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
