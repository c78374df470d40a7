/*
 * On every touch of the view it is attached to, moves focus to the activity's inputEdit. Returning
 * false still lets the view handle the touch.
 */
package com.chinaums.pppay;

import android.view.MotionEvent;
import android.view.View;

final class FocusCardInputListener implements View.OnTouchListener {
    final IdentityVerifyActivity activity;

    FocusCardInputListener(IdentityVerifyActivity identityVerifyActivity) {
        this.activity = identityVerifyActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.inputEdit.requestFocus();
        return false;
    }
}
