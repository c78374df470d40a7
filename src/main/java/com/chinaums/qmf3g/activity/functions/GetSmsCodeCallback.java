/*
 * Handles the reply to the request for an identity-verification SMS code. On success it starts the
 * get-code-again button's countdown of 60, tied to the code input, and toasts a confirmation. An
 * error-flagged reply shows its errInfo as a toast when there is one. Request failures use the
 * base dialog's handling.
 */
package com.chinaums.qmf3g.activity.functions;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetIdVerifySmsCodeAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.xm.xmsmk.R;

class GetSmsCodeCallback extends DefaultRequestDialog {
    final ActivityVerifySmsCode activity;

    GetSmsCodeCallback(ActivityVerifySmsCode paramActivityVerifySmsCode, ContextThemeWrapper context, RequestTag tag, boolean whether) {
        super(context, tag, whether);
        activity = paramActivityVerifySmsCode;
    }

    public void onSuccess(BaseResponse response) {
        GetIdVerifySmsCodeAction.GetIdVerifySmsCodeResponse result = response.fromJsonString(GetIdVerifySmsCodeAction.GetIdVerifySmsCodeResponse.class);
        if (!result.hasError()) {
            activity.getCodeAgainButton.beginCountdown(activity, 60, activity.verifyCodeInput, null);
            activity.showToast(R.string.ppplugin_getsmscode_ok_prompt);
        } else if (!TextUtils.isEmpty(result.errInfo)) {
            activity.showToast(result.errInfo);
        }
    }
}
