/*
 * Validates the password form when clicked. The rules are checked in a fixed order and only the
 * first failing rule is shown through showError. submitPassword is called only when every rule
 * passes.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

import com.fenbetor.ylzpayment.sdk.util.ErrorMessages;

class PasswordSubmitListener implements View.OnClickListener {
    final PayView payView;

    PasswordSubmitListener(PayView payView) {
        this.payView = payView;
    }

    @Override
    public void onClick(View view) {
        if(this.payView.passwordInput.getText().toString() != null && !"".equals(this.payView.passwordInput.getText().toString())) {
            // Length is checked before the character rule, so a short password with bad characters
            // reports only the length error.
            if(!ErrorMessages.isValidPasswordLength(this.payView.passwordInput.getText().toString())) {
                this.payView.showError("密码长度不能短于6位");
            } else if(!ErrorMessages.isValidPassword(this.payView.passwordInput.getText().toString())) {
                this.payView.showError("密码只能包含字母,数字和下划线");
            } else if(!this.payView.passwordInput.getText().toString().equals(this.payView.confirmPasswordInput.getText().toString())) {
                this.payView.showError("两次输入密码不同");
            } else if(this.payView.smsCodeInput.getText().toString() != null && !"".equals(this.payView.smsCodeInput.getText().toString())) {
                this.payView.submitPassword();
            } else {
                this.payView.showError("验证码不能为空");
            }
        } else {
            this.payView.showError("密码不能为空");
        }
    }
}
