/*
 * Called when the user taps a ConfirmDialog's confirm button, before the dialog closes.
 */
package com.fenbetor.ylzpay.ui;

public interface OnConfirmListener {
    public void onConfirm();
}
