package com.chinaums.qmf3g.activity.login;

import android.view.MotionEvent;
import android.view.View;

class ForgetPasswordTouchListener implements View.OnTouchListener {
    final ActivityForgetPasswrod_xiamen activity;

    ForgetPasswordTouchListener(ActivityForgetPasswrod_xiamen activity) {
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
