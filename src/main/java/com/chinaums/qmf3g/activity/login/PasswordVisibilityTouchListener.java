/*
 * Shows the register screen's password and confirm fields as plain text while the watched view is
 * held down. Both fields are masked again on release or cancel.
 */
package com.chinaums.qmf3g.activity.login;

import android.view.MotionEvent;
import android.view.View;
import android.text.InputType;

/**
 * 密码可见性触摸监听
 */
class PasswordVisibilityTouchListener implements View.OnTouchListener {
    final ActivityRegister_xiamen activity;

    PasswordVisibilityTouchListener(ActivityRegister_xiamen activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While pressed, both fields show plain text.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the visible-password variation flag is set; the masked state below adds
            // TYPE_CLASS_TEXT.
            this.activity.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.activity.confirmPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // ACTION_CANCEL also masks the fields again, so an interrupted gesture does not leave
            // them readable.
            this.activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.activity.confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Returning false leaves the event to the view's own touch and click handling.
        return false;
    }
}
