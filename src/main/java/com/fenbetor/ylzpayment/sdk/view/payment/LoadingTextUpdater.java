/*
 * Runnable that setMessage posts to the main looper. It sets the dialog's message text, then shows
 * the dialog, discarding any exception.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.text.TextUtils;
import android.widget.TextView;

class LoadingTextUpdater implements Runnable {
    final LoadingDialog dialog;
    final String text;

    LoadingTextUpdater(LoadingDialog dialog, String text) {
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public void run() {
        try {
            TextView messageView = this.dialog.messageView;
            if(messageView != null) {
                // A null or empty message clears the text.
                if(!TextUtils.isEmpty(this.text)) {
                    messageView.setText(this.text);
                } else {
                    messageView.setText("");
                }
            }

            // show runs whatever the text was, so every setMessage call makes the dialog visible.
            this.dialog.show();
        } catch (Exception e) {
        }

    }
}
