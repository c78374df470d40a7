/*
 * Dismisses the held dialog when Back is pressed.
 */
package com.chinaums.qmf3g.common.cons;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 返回键监听
 */
final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    final Dialog dialog;

    DialogBackKeyListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

        // Repeat count 0 limits this to the first key event, not auto-repeats while the key is
        // held; returning false leaves the event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dialog.dismiss();
        }
        return false;
    }
}
