/*
 * Handles the reply to the bind-card request sent after SMS verification. On success it copies a
 * non-empty identityValidStat into the session user, toasts success, returns RESULT_OK and closes.
 * On failure, an empty error code or 9999 calls startCountdown and falls back to the base
 * handling; any other code toasts errInfo and closes the screen. Timeouts also call startCountdown
 * after the base handling.
 */
package com.chinaums.qmf3g.activity.functions;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.app.Activity;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.BindCardAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.view.dialog.BasicDialog;
import com.xm.xmsmk.R;

class VerifySmsCodeBindCardCallback extends DefaultRequestDialog {
    final ActivityVerifySmsCode activity;

    VerifySmsCodeBindCardCallback(ActivityVerifySmsCode paramActivityVerifySmsCode, ContextThemeWrapper context, RequestTag tag, boolean whether) {
        super(context, tag, whether);
        activity = paramActivityVerifySmsCode;
    }

    public void onError(BaseResponse response, String code, String msg) {
        BindCardAction.BindCardResponse result = response.fromJsonString(BindCardAction.BindCardResponse.class);

        // The error code is taken from the parsed body, not from the code parameter.
        if (((TextUtils.isEmpty(result.errCode)) || ("9999".equals(result.errCode.trim())))) {
            activity.startCountdown();
            super.onError(response, code, msg);
        } else {
            if (!TextUtils.isEmpty(result.errInfo)) {
                activity.showToast(result.errInfo);
            }
            activity.finish();
        }

    }

    public void onSuccess(BaseResponse response) {
        BindCardAction.BindCardResponse result = response.fromJsonString(BindCardAction.BindCardResponse.class);
        if (!result.hasError()) {
            // The session user is only overwritten with a non-empty status, so a reply without
            // userJson keeps the old value.
            if ((result.userJson != null) && (!TextUtils.isEmpty(result.userJson.identityValidStat))) {
                UserSession.qmfUser.identityValidStat = result.userJson.identityValidStat;
            }
            this.activity.showToast(this.activity.getResources().getString(R.string.ppplugin_bindcard_success_prompt));
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();

        } else if (!TextUtils.isEmpty(result.errInfo)) {
            // As in the failure path, startCountdown runs before the warning dialog, whose close
            // view is hidden once it is shown.
            activity.startCountdown();
            BasicDialog dialog = (BasicDialog) DialogUtils.createWarningDialog(activity, result.errInfo, false, "确定", null);
            dialog.show();
            dialog.hiddenCloseView();
        }

    }

    public void onTimeOut(BaseResponse response, String code, String msg) {
        super.onTimeOut(response, code, msg);
        this.activity.startCountdown();
    }
}
