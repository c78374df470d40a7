/*
 * Text-change action that trims the emitted text into the register screen's password. It re-checks
 * the complete button after every change.
 */
package com.chinaums.qmf3g.activity.login;

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import rx.functions.Action1;

/**
 * 密码输入监听
 */
class RegisterSecondInputWatcher implements Action1 {
    final ActivityRegister_xiamen activity;

    RegisterSecondInputWatcher(ActivityRegister_xiamen activity) {
        this.activity = activity;
    }

    public void onRegisterSecondInputChanged(TextViewTextChangeEvent textEvent) {
        // Leading and trailing spaces are dropped, so " ab " is stored as "ab".
        this.activity.password = textEvent.text().toString().trim();
        this.activity.updateCompleteButton();
    }

    @Override
    public void call(Object arg0) {
        onRegisterSecondInputChanged((TextViewTextChangeEvent) arg0);
    }
}
