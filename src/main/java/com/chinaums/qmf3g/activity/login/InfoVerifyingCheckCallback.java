/*
 * Handles the check step on the information-verification screen. A reply without error continues
 * to loginAfterVerify. An error or timeout dismisses the current dialog through DialogUtils and
 * reports failure through onVerifyFailed.
 */
package com.chinaums.qmf3g.activity.login;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.util.DialogUtils;

class InfoVerifyingCheckCallback extends DefaultRequestDialog {
    final ActivityInfoVerifying activity;

    InfoVerifyingCheckCallback(ActivityInfoVerifying activity, ContextThemeWrapper themeWrapper, RequestTag requestTag, boolean cancelable) {
        super(themeWrapper, requestTag, cancelable);
        this.activity = activity;
    }

    @Override
    public void onError(BaseResponse baseResponse, String errorCode, String errorMessage) {
        DialogUtils.dismissCurrentDialog();
        // The toast joins the code and the message with " ; ", for example "E1 ; failed".
        this.activity.showToast(errorCode + " ; " + errorMessage);
        ActivityInfoVerifying.onVerifyFailed(this.activity, this.activity);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A delivered reply whose hasError is true takes no action here.
        if (!response.hasError()) {
            this.activity.loginAfterVerify();
        }
    }

    @Override
    public void onTimeOut(BaseResponse errorResponse, String errCode, String errInfo) {
        // Unlike onError, a timeout shows no toast.
        DialogUtils.dismissCurrentDialog();
        ActivityInfoVerifying.onVerifyFailed(this.activity, this.activity);
    }
}
