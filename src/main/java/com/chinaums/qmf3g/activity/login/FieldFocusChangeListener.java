/*
 * On the register screen, checks whether the user name is unique when the user-name field loses
 * focus.
 */
package com.chinaums.qmf3g.activity.login;

import android.text.TextUtils;
import android.view.View;

/**
 * 字段焦点变化监听
 */
class FieldFocusChangeListener implements View.OnFocusChangeListener {
    final ActivityRegister_xiamen activity;

    FieldFocusChangeListener(ActivityRegister_xiamen activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // An empty field stores "" rather than null. Gaining focus does nothing. The check
            // runs with false only for a non-empty name.
            this.activity.userName = TextUtils.isEmpty(this.activity.userNameEdit.getText()) ? "" : this.activity.userNameEdit.getText().toString();
            if (!TextUtils.isEmpty(this.activity.userName)) {
                this.activity.checkUserNameUnique(false);
            }
        }
    }
}
