/*
 * Text-change action that trims the emitted text into the forget-password screen's smsCode. It
 * re-checks the complete button after every change.
 */
package com.chinaums.qmf3g.activity.login;

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import rx.functions.Action1;

class ForgetPasswordFieldWatcher implements Action1 {
    final ActivityForgetPasswrod_xiamen activity;

    ForgetPasswordFieldWatcher(ActivityForgetPasswrod_xiamen activity) {
        this.activity = activity;
    }

    public void onForgetFieldChanged(TextViewTextChangeEvent textEvent) {
        // Because of the trim, input of only spaces is stored as an empty string.
        this.activity.smsCode = textEvent.text().toString().trim();
        this.activity.updateCompleteButton();
    }

    @Override
    public void call(Object arg0) {
        onForgetFieldChanged((TextViewTextChangeEvent) arg0);
    }
}
