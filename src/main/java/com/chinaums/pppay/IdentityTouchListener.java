package com.chinaums.pppay;

import android.view.MotionEvent;
import android.view.View;

final class IdentityTouchListener implements View.OnTouchListener {
    final IdentityVerifyActivity activity;

    IdentityTouchListener(IdentityVerifyActivity identityVerifyActivity) {
        this.activity = identityVerifyActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Calls onPasswordTouched only for action value 1. Returning false leaves the touch to the view.
        if (1 == motionEvent.getAction()) {
            IdentityVerifyActivity.onPasswordTouched(this.activity);
        }
        return false;
    }
}
