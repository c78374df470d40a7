/*
 * Handles the login result for ActivityLogin_xiamen. The error key "7704" goes to the activity's
 * other-device dialog, and every other error goes to the parent handler. On success it parses a
 * LoginAction_xiamen.LoginResponse, stores both user objects in UserSession, marks the session
 * enabled and calls the static setJpushAlias. It then either opens ActivityMain, when a logout
 * reason is set, or returns RESULT_OK to the caller, and finishes the login activity in both
 * cases. A response that carries an error is shown as a toast instead.
 */
package com.chinaums.qmf3g.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.activity.homepage.ActivityMain;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.LoginAction_xiamen;
import com.chinaums.qmf3g.net.base.BaseResponse;

class XiamenLoginCallback extends DefaultRequestDialog {

    final ActivityLogin_xiamen loginActivity;

    XiamenLoginCallback(ActivityLogin_xiamen activity, final ContextThemeWrapper themedContext, final RequestTag tag,
                  boolean isCancelable) {
        super(themedContext, tag, isCancelable);
        this.loginActivity = activity;
    }

    @Override
    public void onError(final BaseResponse response, final String errorKey, String errorInfo) {

        // TextUtils.equals accepts a null errorKey, which then falls through to the parent
        // handler.
        if (TextUtils.equals(errorKey, "7704")) {
            loginActivity.showOtherDeviceDialog();
        } else {
            super.onError(response, errorKey, errorInfo);
        }
    }

    @Override
    public void onSuccess(final BaseResponse response) {

        // The error check runs on the base response before parsing, so a failed response is never
        // converted to the login type.
        if (!response.hasError()) {
            LoginAction_xiamen.LoginResponse loginResponse =
                    BaseResponse.fromJsonString(response._rawJson, LoginAction_xiamen.LoginResponse.class);
            UserSession.xiamenUser = loginResponse.xiamenUserInfo;
            UserSession.qmfUser = loginResponse.qmfUserInfo;
            // The session is marked enabled only after both user objects are in place.
            UserSession.enabled = true;
            ActivityLogin_xiamen.setJpushAlias();
            // With a non-empty logoutReason, the main screen is opened on its first tab. With a
            // null or empty one, the caller receives RESULT_OK in its onActivityResult.
            if (!TextUtils.isEmpty(loginActivity.logoutReason)) {
                Intent intent = new Intent(loginActivity, ActivityMain.class);
                intent.putExtra("targetFragment", "0");
                loginActivity.startActivity(intent);
            } else {
                loginActivity.setResult(Activity.RESULT_OK);
            }
            loginActivity.finish();
        } else {
            loginActivity.showToast(response.getErrorInfo());
        }
    }
}
