/*
 * Parses the registration-verification reply on the SMS code screen into a
 * RegisterVerifyTokenResponse. A reply without an error stores the returned user, shows the
 * success toast and closes the screen with RESULT_OK; errors and timeouts are handled by
 * DefaultRequestDialog, whose methods are not overridden here.
 */
package com.chinaums.qmf3g.activity.functions;

import android.view.ContextThemeWrapper;
import android.app.Activity;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.RegisterVerifyTokenAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.xm.xmsmk.R;

/**
 * Handles the registration verification reply. Only a reply without an error does anything here.
 */
class VerifySmsCodeRegisterCallback extends DefaultRequestDialog {
    final ActivityVerifySmsCode activity;

    VerifySmsCodeRegisterCallback(ActivityVerifySmsCode paramActivityVerifySmsCode, ContextThemeWrapper context, RequestTag tag, boolean whether) {
        super(context, tag, whether);
        activity = paramActivityVerifySmsCode;
    }

    public void onSuccess(BaseResponse response) {
        RegisterVerifyTokenAction.RegisterVerifyTokenResponse result = response.fromJsonString(RegisterVerifyTokenAction.RegisterVerifyTokenResponse.class);

        // A reply that carries an error falls through: no toast is shown and the screen stays
        // open.
        if (!result.hasError()) {
            //保存用户信息
            activity.saveUserSession(result.userJson);

            activity.showToast(activity.getResources().getString(R.string.ppplugin_register_or_real_success_prompt));
            // The result is set before finish so the calling activity receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
