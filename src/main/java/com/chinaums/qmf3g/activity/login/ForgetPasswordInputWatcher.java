/*
 * Text-change action that trims the emitted text into the forget-password screen's password. It
 * re-checks the complete button after every change.
 */
package com.chinaums.qmf3g.activity.login;

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import rx.functions.Action1;

class ForgetPasswordInputWatcher implements Action1 {
    final ActivityForgetPasswrod_xiamen activity;

    ForgetPasswordInputWatcher(ActivityForgetPasswrod_xiamen activity) {
        this.activity = activity;
    }

    public void onForgetInputChanged(TextViewTextChangeEvent textEvent) {
        // Leading and trailing spaces are dropped, so " ab " is stored as "ab".
        this.activity.password = textEvent.text().toString().trim();
        this.activity.updateCompleteButton();
    }

    @Override
    public void call(Object arg0) {
        onForgetInputChanged((TextViewTextChangeEvent) arg0);
    }
}
