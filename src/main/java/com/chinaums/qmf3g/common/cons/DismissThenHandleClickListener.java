/*
 * Click listener that closes a Dialog and then runs an ActionCallback, in that order.
 */
package com.chinaums.qmf3g.common.cons;

import android.app.Dialog;
import android.view.View;

import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;

final class DismissThenHandleClickListener implements View.OnClickListener {

    final Dialog dialog;

    /**
     * Not null-checked, unlike the listener in ConfirmClickListener.
     */
    final ActionCallback handler;

    DismissThenHandleClickListener(Dialog dialog, ActionCallback handler) {
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the handler runs, so the handler's work is never shown over it.
        dialog.dismiss();
        handler.handle();
    }
}
