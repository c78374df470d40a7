/*
 * Click listener that closes its dialog and then runs the given callback.
 */
package com.chinaums.qmf3g.common.cons;

import android.app.Dialog;
import android.view.View;

import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;

final class DialogConfirmClickListener implements View.OnClickListener {
    final ActionCallback handler;
    final Dialog dialog;

    DialogConfirmClickListener(Dialog dialog, ActionCallback handler) {
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        // Dismissal comes first; handler is called without a null check, so it must be non-null.
        dialog.dismiss();

        handler.handle();
    }
}
