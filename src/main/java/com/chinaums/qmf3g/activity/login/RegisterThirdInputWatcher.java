/*
 * Text-change action that trims the emitted text into the register screen's tokenText. It
 * re-checks the complete button after every change.
 */
package com.chinaums.qmf3g.activity.login;

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import rx.functions.Action1;

class RegisterThirdInputWatcher implements Action1 {
    final ActivityRegister_xiamen activity;

    RegisterThirdInputWatcher(ActivityRegister_xiamen activity) {
        this.activity = activity;
    }

    public void onRegisterThirdInputChanged(TextViewTextChangeEvent textEvent) {
        // Because of the trim, input of only spaces is stored as an empty string.
        this.activity.tokenText = textEvent.text().toString().trim();
        this.activity.updateCompleteButton();
    }

    @Override
    public void call(Object arg0) {
        onRegisterThirdInputChanged((TextViewTextChangeEvent) arg0);
    }
}
