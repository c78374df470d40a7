/*
 * Text-change action for the user-name check screen. It stores the trimmed user name and enables
 * completeButton only when that name is non-empty.
 */
package com.chinaums.qmf3g.activity.login;

import android.text.TextUtils;

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import rx.functions.Action1;

/**
 * 用户名输入监听
 */
class UserNameWatcher implements Action1 {
    final ActivityCheckUserName_xiamen activity;

    UserNameWatcher(ActivityCheckUserName_xiamen activity) {
        this.activity = activity;
    }

    public void onUserNameChanged(TextViewTextChangeEvent textEvent) {
        this.activity.userName = textEvent.text().toString().trim();
        // Trimmed input that is empty, such as only spaces, disables the button.
        if (TextUtils.isEmpty(this.activity.userName)) {
            this.activity.completeButton.setEnabled(false);
        } else {
            this.activity.completeButton.setEnabled(true);
        }
    }

    @Override
    public void call(Object arg0) {
        onUserNameChanged((TextViewTextChangeEvent) arg0);
    }
}
