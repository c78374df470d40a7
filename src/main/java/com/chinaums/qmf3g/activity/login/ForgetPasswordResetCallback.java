/*
 * Handles the outcome of the password-reset request on the reset screen. A success shows the
 * reset-succeeded string and then closes the screen. Errors are left to the handling inherited
 * from DefaultRequestDialog, since only onSuccess is overridden.
 */
package com.chinaums.qmf3g.activity.login;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.xm.xmsmk.R;

/**
 * 重置密码回调
 */
class ForgetPasswordResetCallback extends DefaultRequestDialog {
    final ActivityForgetPasswrod_xiamen activity;

    ForgetPasswordResetCallback(ActivityForgetPasswrod_xiamen activity, ContextThemeWrapper themeWrapper, RequestTag requestTag, boolean cancelable) {
        super(themeWrapper, requestTag, cancelable);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        this.activity.showToast(this.activity.getString(R.string.login_reset_passwd_succeed));
        this.activity.finish();
    }
}
