/*
 * Moves focus to the pay dialog's password input whenever the view it is attached to is touched.
 */
package com.chinaums.qmf3g.activity.functions.paycenter;

import android.view.MotionEvent;
import android.view.View;

class PayDialogTouchListener implements View.OnTouchListener {
    final ActivityPayDialog dialog;

    PayDialogTouchListener(ActivityPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dialog.passwordInput.requestFocus();
        // Returns false so the touch still reaches the view's own handling after the focus
        // request.
        return false;
    }
}
