/*
 * Handles the login reply on the device-certification screen. A response without error is parsed
 * from its raw JSON. Its two user-info objects go into the static UserSession fields, the session
 * is marked enabled, and the screen finishes with RESULT_OK. Otherwise the error info is toasted
 * and the screen stays open.
 */
package com.chinaums.qmf3g.activity.login;

import android.view.ContextThemeWrapper;
import android.app.Activity;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.LoginAction_xiamen;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.manager.UserSession;

class DeviceCertLoginCallback extends DefaultRequestDialog {
    final ActivityDeviceCertification_xianmen activity;

    DeviceCertLoginCallback(ActivityDeviceCertification_xianmen activity, ContextThemeWrapper themeWrapper, RequestTag requestTag, boolean cancelable) {
        super(themeWrapper, requestTag, cancelable);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (!response.hasError()) {
            LoginAction_xiamen.LoginResponse loginResponse = BaseResponse.fromJsonString(response._rawJson, LoginAction_xiamen.LoginResponse.class);
            // Session state is written before setResult and finish, so it is in place before this
            // screen closes.
            UserSession.xiamenUser = loginResponse.xiamenUserInfo;
            UserSession.qmfUser = loginResponse.qmfUserInfo;
            UserSession.enabled = true;
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
            return;
        }
        this.activity.showToast(response.getErrorInfo());
    }
}
