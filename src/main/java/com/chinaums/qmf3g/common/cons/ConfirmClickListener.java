/*
 * Click listener for a confirm button: it closes the Dialog and then notifies an optional
 * ConfirmListener.
 */
package com.chinaums.qmf3g.common.cons;

import android.app.Dialog;
import android.view.View;

import com.chinaums.qmf3g.dialog.ConfirmListener;

final class ConfirmClickListener implements View.OnClickListener {

    final Dialog dialog;

    /**
     * May be null, in which case a click only closes the dialog.
     */
    final ConfirmListener confirmListener;

    ConfirmClickListener(Dialog dialog, ConfirmListener listener) {
        this.dialog = dialog;
        this.confirmListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissal runs first, so the dialog is already closed when onConfirm fires.
        dialog.dismiss();
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }
}
