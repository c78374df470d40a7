/*
 * Two-outcome callback, confirm or cancel, that HelpConfirmDialog's button listeners invoke.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

public interface DialogCallback {
        public void onConfirm();
        public void onCancel();
}
