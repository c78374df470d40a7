/*
 * Click listener that closes the Dialog it holds when the clicked view is tapped.
 */
package com.chinaums.qmf3g.common.cons;

import android.app.Dialog;
import android.view.View;

final class CloseDialogClickListener implements View.OnClickListener {

    /**
     * The clicked view itself is ignored; only this dialog is dismissed.
     */
    final Dialog dialog;

    CloseDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
