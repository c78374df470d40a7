/*
 * Text-change action that trims the emitted text into the register screen's verifyCode. It
 * re-checks the complete button after every change.
 */
package com.chinaums.qmf3g.activity.login;

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import rx.functions.Action1;

/**
 * 验证码输入监听
 */
class RegisterInputWatcher implements Action1 {
    final ActivityRegister_xiamen activity;

    RegisterInputWatcher(ActivityRegister_xiamen activity) {
        this.activity = activity;
    }

    public void onRegisterInputChanged(TextViewTextChangeEvent textEvent) {
        // Because of the trim, input of only spaces is stored as an empty string.
        this.activity.verifyCode = textEvent.text().toString().trim();
        this.activity.updateCompleteButton();
    }

    @Override
    public void call(Object arg0) {
        onRegisterInputChanged((TextViewTextChangeEvent) arg0);
    }
}
