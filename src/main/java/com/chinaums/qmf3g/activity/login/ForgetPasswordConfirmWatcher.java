/*
 * RxBinding text-change action for the forget-password screen's confirm field. It stores the
 * trimmed text in confirmPassword and asks the activity to refresh its complete button.
 */
package com.chinaums.qmf3g.activity.login;

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import rx.functions.Action1;

class ForgetPasswordConfirmWatcher implements Action1 {
    final ActivityForgetPasswrod_xiamen activity;

    ForgetPasswordConfirmWatcher(ActivityForgetPasswrod_xiamen activity) {
        this.activity = activity;
    }

    public void onForgetConfirmChanged(TextViewTextChangeEvent textEvent) {
        this.activity.confirmPassword = textEvent.text().toString().trim();
        this.activity.updateCompleteButton();
    }

    @Override
    public void call(Object arg0) {
        // The raw Action1 receives an Object, so any other event type fails this cast with
        // ClassCastException.
        onForgetConfirmChanged((TextViewTextChangeEvent) arg0);
    }
}
