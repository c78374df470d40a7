/*
 * Click listener that dismisses its dialog and then runs an optional callback.
 */
package com.chinaums.qmf3g.common.cons;

import android.app.Dialog;
import android.view.View;

import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;

final class DialogNullableClickListener implements View.OnClickListener {
    final ActionCallback handler;
    final Dialog dialog;

    DialogNullableClickListener(Dialog dialog, ActionCallback handler) {
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

        // With a null handler the click just closes the dialog; otherwise the callback runs after
        // dismissal.
        if (handler != null) {
            handler.handle();
        }
    }
}
