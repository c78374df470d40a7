/*
 * Lets the owner of a ConfirmDialog take over what the back key does.
 */
package com.fenbetor.ylzpay.ui;

public interface OnBackListener {
    public void onBack();
}
