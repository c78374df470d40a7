/*
 * Handles the login result for ActivityInfoVerifying, and every outcome first dismisses the
 * current dialog through DialogUtils. On success the raw JSON is parsed into a
 * LoginAction.LoginResponse. If that response has no error, the user info is stored in the static
 * UserSession.qmfUser, two of its fields are blanked, and the mobile number and response go to
 * LoginManager. It then opens ActivityMain, closes the tracked activities and finishes the
 * verifying screen. Errors are toasted with the key and the text joined together.
 */
package com.chinaums.qmf3g.activity.login;

import android.content.Intent;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.activity.homepage.ActivityMain;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.LoginAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.session.LoginManager;
import com.chinaums.qmf3g.util.DialogUtils;

/**
 * 登录请求结果回调
 */
class LoginCallback extends DefaultRequestDialog {

    final ActivityInfoVerifying verifyingActivity;

    LoginCallback(ActivityInfoVerifying activity, final ContextThemeWrapper themedContext,
            final RequestTag tag, boolean isCancelable) {
        super(themedContext, tag, isCancelable);
        verifyingActivity = activity;
    }

    @Override
    public void onTimeOut(final BaseResponse response, String errorKey, String errorInfo) {
        DialogUtils.dismissCurrentDialog();
    }

    @Override
    public void onError(final BaseResponse response, final String errorKey, String errorInfo) {
        DialogUtils.dismissCurrentDialog();
        // For example, key "E1" with info "failed" shows "E1 ; failed".
        verifyingActivity.showToast(errorKey + " ; " + errorInfo);
    }

    @Override
    public void onSuccess(final BaseResponse response) {
        DialogUtils.dismissCurrentDialog();
        LoginAction.LoginResponse loginResponse =
                BaseResponse.fromJsonString(response._rawJson, LoginAction.LoginResponse.class);
        if (!loginResponse.hasError()) {
            // 登录成功
            UserSession.qmfUser = loginResponse.userInfo;
            UserSession.qmfUser.identifyState = "";
            UserSession.qmfUser.isQuestionExist = "";
            // The mobile number is the one held on the verifying activity, not one read from the
            // response.
            LoginManager.handleLoginResponse(verifyingActivity.mobileNo, loginResponse);
            verifyingActivity.startActivity(new Intent(verifyingActivity, ActivityMain.class));
            MyApplication.getInstance().finishAllActivities();
            verifyingActivity.finish();
        }
    }
}
