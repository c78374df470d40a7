/*
 * Callback that LoadingDialog runs on a back press instead of dismissing itself.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

public interface BackPressListener {
    void onBack();
}
