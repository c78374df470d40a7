package com.chinaums.qmf3g.activity.login;

import android.view.MotionEvent;
import android.view.View;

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
        // Action 0 is ACTION_DOWN: both fields show plain text (144, visible-password variation)
        // while pressed.
        if (event.getAction() == 0) {
            this.activity.passwordEdit.setInputType(144);
            this.activity.confirmPasswordEdit.setInputType(144);
        } else if (event.getAction() == 1 || event.getAction() == 3) {
            this.activity.passwordEdit.setInputType(129);
            this.activity.confirmPasswordEdit.setInputType(129);
        }
        // False leaves the event unconsumed.
        return false;
    }
}
