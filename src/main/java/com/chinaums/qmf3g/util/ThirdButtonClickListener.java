/*
 * Third choice of showMultiChoiceDialog: stores 3 in the shared result, runs the optional
 * callback, then dismisses. The three button handlers differ only in the number they store, 1 to
 * 3.
 */
package com.chinaums.qmf3g.util;

import android.app.Dialog;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

final class ThirdButtonClickListener implements View.OnClickListener {
    final AtomicInteger result;

    final Runnable callback;

    final Dialog dialog;

    ThirdButtonClickListener(AtomicInteger result, Runnable callback, Dialog dialog) {
        this.result = result;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        result.set(3);
        if (callback != null) {
            callback.run();
        }
        dialog.dismiss();
    }
}
