/*
 * Closes the held dialog on click, then invokes the callback if one was given.
 */
package com.chinaums.qmf3g.common.cons;

import android.app.Dialog;
import android.view.View;

import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;

final class DialogNullableClickListenerAlt implements View.OnClickListener {
    final ActionCallback handler;
    final Dialog dialog;

    DialogNullableClickListenerAlt(Dialog dialog, ActionCallback handler) {
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

        // Passing null for handler gives a plain close action with no callback.
        if (handler != null) {
            handler.handle();
        }
    }
}
