/*
 * Text-change action for the register screen's phone field. It stores the trimmed number and
 * enables getCodeButton only for 11 digits starting with 1.
 */
package com.chinaums.qmf3g.activity.login;

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import rx.functions.Action1;

/**
 * 手机号输入监听
 */
class PhoneNumberWatcher implements Action1 {
    final ActivityRegister_xiamen activity;

    PhoneNumberWatcher(ActivityRegister_xiamen activity) {
        this.activity = activity;
    }

    public void onPhoneNumberChanged(TextViewTextChangeEvent textEvent) {
        this.activity.phoneNumber = textEvent.text().toString().trim();
        // The pattern needs exactly eleven digits: 10000000000 enables the button, while ten
        // digits or a leading 2 disables it.
        if (this.activity.phoneNumber.matches("^1\\d{10}$")) {
            this.activity.getCodeButton.setEnabled(true);
        } else {
            this.activity.getCodeButton.setEnabled(false);
        }
    }

    @Override
    public void call(Object arg0) {
        onPhoneNumberChanged((TextViewTextChangeEvent) arg0);
    }
}
