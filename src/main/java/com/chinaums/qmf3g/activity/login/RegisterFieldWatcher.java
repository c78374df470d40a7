/*
 * Text-change action that trims the emitted text into the register screen's userName. It re-checks
 * the complete button after every change.
 */
package com.chinaums.qmf3g.activity.login;

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import rx.functions.Action1;

/**
 * 用户名输入监听
 */
class RegisterFieldWatcher implements Action1 {
    final ActivityRegister_xiamen activity;

    RegisterFieldWatcher(ActivityRegister_xiamen activity) {
        this.activity = activity;
    }

    public void onRegisterFieldChanged(TextViewTextChangeEvent textEvent) {
        // Because of the trim, input of only spaces is stored as an empty string.
        this.activity.userName = textEvent.text().toString().trim();
        this.activity.updateCompleteButton();
    }

    @Override
    public void call(Object arg0) {
        onRegisterFieldChanged((TextViewTextChangeEvent) arg0);
    }
}
