package com.chinaums.opensdk.load.view;

/**
 * Result of a PIN input dialog.
 */
public interface PinInputCallback {
    void onConfirm(String pin);

    void onCancel();
}
